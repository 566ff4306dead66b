/*
 * Stand-in for the method entry of a BeanShell build that can't be had: a method the interpreter
 * holds.
 */
package bsh;

public class f
{
	private BshMethod method;

	f(BshMethod method)
	{
		this.method = method;
	}

	/**
	 * The return type, null for an untyped method.
	 */
	public Class a()
	{
		return method.getReturnType();
	}

	/**
	 * The signature as declared, e.g. "int add(int a, int b)".
	 */
	public String d()
	{
		StringBuilder buffer = new StringBuilder();
		if (a() != null)
			buffer.append(a().getSimpleName()).append(' ');
		buffer.append(method.getName()).append('(');
		Class[] types = method.getParameterTypes();
		String[] names = method.getParameterNames();
		for (int i = 0; i < names.length; i++)
		{
			if (i > 0)
				buffer.append(", ");
			if (types[i] != null)
				buffer.append(types[i].getSimpleName()).append(' ');
			buffer.append(names[i]);
		}
		return buffer.append(')').toString();
	}

	/**
	 * The description; BeanShell keeps none for its scripted methods, so this is null.
	 */
	public String e()
	{
		return null;
	}
}
