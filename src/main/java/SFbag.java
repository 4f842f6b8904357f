/*
 * Holds filter settings and plot colours as static fields shared across the program, with helpers
 * that turn the impedance and frequency multipliers into unit labels.
 */
import java.awt.Color;

public class SFbag {
	public static Color rgbBACKGROUND;
	public static Color rgbOTHERFREQ;
	public static boolean IsPhase, IsAtten, IsCutoff;
	public static double U, Z;
	public static double F1, F2, Fdiff;
	public static double Zmtip, Fmtip;
	public static double Zsuper;	
	private static String Zprefix;	
	private static String Fprefix;	
	public static String File;
	public static char Ftype;
	public static byte Order;
	
	/**
	 * An unlisted multiplier returns the last prefix stored, or null before any match, unlike the
	 * SCcon method that falls back to ohms.
	 */
	public static String setZP() {
		if (Zmtip == 1) Zprefix = "\u03A9";
		if (Zmtip == 1000) Zprefix = "k\u03A9";
		if (Zmtip == 1000000) Zprefix = "M\u03A9";
		return Zprefix;
	}
	
	public static String setFP() {
		if (Fmtip == 1) Fprefix = "Hz";
		if (Fmtip == 1000) Fprefix = "kHz";
		if (Fmtip == 1000000) Fprefix = "MHz";
		if (Fmtip == 1000000000) Fprefix = "GHz";
		if (Fmtip == 1000000000000d) Fprefix = "THz";
		return Fprefix;
	}
}
