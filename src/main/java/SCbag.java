import java.awt.Color;

// All Strings and variables are external kept in SCbag

public class SCbag
{
	/**
	 * All state is kept in static fields, so every window sees the same values.
	 */
	public static Color rgbBACKGROUND;
	public static Color rgbOTHERFREQ;
	public static double Z;		// Characteristic impedance [Ohm]
	public static double F1;	// Lower limit of the frequency band [Hz]
	public static double F2;	// Upper limit of the frequency band [Hz]
	public static double Fdiff;	// The frequency band of each easy smith chart [Hz]
	public static double Zmtip;		// Impedance multiple factor
	public static double Fmtip;		// Frequency multiple factor
	private static String Zprefix;
	private static String Fprefix;

	// Method to set Zprefix
	public static String setZP()
	{
		// Zprefix changes only when Zmtip is exactly 1, 1e3 or 1e6. Otherwise the previous prefix
		// is returned, or null before any match.
		if (Zmtip==1.0) Zprefix="\u03A9";	// Ohm, U+03A9
		if (Zmtip==1e3) Zprefix="k\u03A9";	// kohm
		if (Zmtip==1e6) Zprefix="M\u03A9";	// Mohm
		return(Zprefix);
	}
	
	// Method to set Fprefix
	public static String setFP()
	{
		// The same rule applies to Fmtip, which goes up to 1e12 for THz.
		if (Fmtip==1.0) Fprefix="Hz";
		if (Fmtip==1e3) Fprefix="kHz";		// kHz
		if (Fmtip==1e6) Fprefix="MHz";		// MHz
		if (Fmtip==1e9) Fprefix="GHz";		// GHz
		if (Fmtip==1e12) Fprefix="THz";		// THz
		return(Fprefix);
	}
}
