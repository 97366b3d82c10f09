/*
 * Keeps no state; both constructors discard their string.
 */
package unnamed;

public final class EmptyStringHolder
{
	public EmptyStringHolder()
	{
		this("");
	}
	public EmptyStringHolder(String paramString)
	{
	}
}
