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
	 * The names of the declared variables.
	 */
	public String[] c()
	{
		List<Variable> variables = declaredVariables();
		String[] names = new String[variables.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = variables.get(i).getName();
		return names;
	}

	/**
	 * The declared variable of that name, or null.
	 */
	public d b(String name)
	{
		for (Variable variable : declaredVariables())
		{
			if (variable.getName().equals(name))
				return new d(variable);
		}
		return null;
	}

	/**
	 * The variables the scripts declared, leaving out the interpreter's own "bsh" object.
	 */
	private List<Variable> declaredVariables()
	{
		List<Variable> variables = new ArrayList<Variable>();
		for (Variable variable : getNameSpace().getDeclaredVariables())
		{
			if (!variable.getName().equals("bsh"))
				variables.add(variable);
		}
		return variables;
	}
}
