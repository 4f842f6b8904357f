public class Cbag {
	public static double C;//aktueller Wert Bauelement, Einheit: Farad
	public static double Ri;//Isolationswiderstand [Ohm]
	public static boolean DF;//true: Tan Delta (DF) konst., false: Rip konst.
	public static double Li;//Serieninduktivität
	public static char Ml;//Drahtmaterial: 'C' Kupfer, 'N' Nickel, 'A' Silber, 'F' Eisen, 'S' Lötzinn, 'G' Gold
	public static double Dl;//Drahtdicke [mm]
	public static double Ll;//Drahtlänge [mm]
	public static double Rl;//Eigenwiderstand [Ohm]
	public static double Mtip;//multiplier cap, Kondensator, 1E-6µF, 1E-9nF, 1E-12pF;
	public static boolean IsIdeal;//true: Modelle ideal, false: Modelle mit Eigenschaften
	public static boolean IsLeg;//true: es gibt Drahtbeine, false: keine Drahtbeine
	private static String Cprefix;//Einheitenpräfix Kondensator

	/**
	 * Matches Mtip exactly against 1e-6, 1e-9 and 1e-12; for any other value the prefix set
	 * earlier is returned, which is null until one of them has matched.
	 */
	public static String setCP()
	{
		if(Mtip==1e-6) Cprefix = "\u03bcF";//Kondensator in Mikrofarad, e.g. 2700µF
		if(Mtip==1e-9) Cprefix = "nF";//Kondensator in Nanofarad, e.g. 2700nF
		if(Mtip==1e-12) Cprefix = "pF";//Kondensator in Pikofarad, e.g. 2700 pF
		return Cprefix;
	}
}
