/**
 * Holds static values shared program-wide; setRP turns the Mtip multiplier into an ohm unit
 * string.
 */
public class Rbag
	{
	public static double R, Ci, Li;
	public static char Ml;
	public static double Dl, Ll, Rl, Mtip;
	public static boolean IsIdeal;
	public static boolean IsLeg;
	private static String Rprefix;
	/**
	 * Any other Mtip value returns the previous prefix, or null before any match.
	 */
	public static String setRP()
	{	
		if (Mtip==1) Rprefix = "Ω";
		if (Mtip == 1000) Rprefix = "kΩ";
		if (Mtip == 1000000) Rprefix = "MΩ";
	    return Rprefix;
	}
}
