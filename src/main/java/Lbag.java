//START - store inductor element data object
public class Lbag
{
    /**
     * These fields are static, so there is one shared inductor for the whole program.
     */
    public static double L;   //induactance
    public static double
        Ri, Ci;         //inductor resistance in ohm, capacitance in farad
//wire leg data
    public static char Ml;    //metal leg (C)Copper, (N)Nickel, (A)Silver, (S)Solder, (F)Iron, (G)Golden
    public static double
        Dl,        //leg wire diameter in milimeter
        Ll;           //leg series inductance
    public static double Rl;     //leg series resistantance
    public static double Mtip;  //multiplier of inductance prefix
    public static boolean
        IsIdeal,       //use ideal inductor (no resistance)
        IsLeg;         //use inductor leg resistance in series in calculation
    private static String Lprefix;          //contain inductance prefix (mH, \u03BCH, nH)

//prefix for multiplier mH, \u03BCH, nH
    public static String setLP()
    {
        // This is an exact double comparison, so Mtip must be exactly one of these three literals.
        // Any other value returns the previous prefix, or null if none was ever set.
        if(Mtip == 1.e-3)
        {
            Lprefix = "mH";
        }
        if(Mtip == 1.e-6)
        {
            Lprefix = "\u03BCH";
        }
        if(Mtip == 1.e-9)
        {
            Lprefix = "nH";
        }
        return(Lprefix);
    }
}
//END - store inductor element data object
