/*
 * Stand-in for the interpreter class of a BeanShell build that can't be had: the real BeanShell
 * interpreter, reporting the methods and variables that its evaluated scripts declared.
 */
package bsh;

import java.util.ArrayList;
import java.util.List;

public class c extends Interpreter
{
	/**
	 * The names of the declared methods.
	 */
	public String[] b()
	{
		return getNameSpace().getMethodNames();
	}

	/**
	 * The declared method of that name, or null.
	 */
	public f a(String name)
	{
		for (BshMethod method : getNameSpace().getMethods())
		{
			if (method.getName().equals(name))
				return new f(method);
		}
		return null;
	}

	/**
	 * The names of the declared variables, leaving out the interpreter's own "bsh" object.
	 */
	public String[] c()
	{
		List<String> names = new ArrayList<String>();
		for (Variable variable : getNameSpace().getDeclaredVariables())
		{
			if (!variable.getName().equals("bsh"))
				names.add(variable.getName());
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * The declared variable of that name, or null.
	 */
	public d b(String name)
	{
		for (Variable variable : getNameSpace().getDeclaredVariables())
		{
			if (variable.getName().equals(name) && !name.equals("bsh"))
				return new d(variable);
		}
		return null;
	}
}
