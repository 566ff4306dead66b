SELECT name, total FROM orders WHERE status = 'open' /* newest first */
ORDER BY created DESC;
