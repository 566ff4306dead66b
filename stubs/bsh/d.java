/*
 * Stand-in for the variable entry of a BeanShell build that can't be had: a variable the
 * interpreter holds.
 */
package bsh;

public class d
{
	private Variable variable;

	d(Variable variable)
	{
		this.variable = variable;
	}

	/**
	 * The name, which is the text inserted for it.
	 */
	public String b()
	{
		return variable.getName();
	}

	/**
	 * "name : Type", or the name alone for an untyped variable.
	 */
	public String c()
	{
		Class type = variable.getType();
		return type != null ? variable.getName() + " : " + type.getSimpleName() : variable.getName();
	}
}
