/*
 * Reads the inductor form fields, checks each one and turns its text into a number. The
 * constructor runs a fixed chain of stages in this order: inductance, geometry, turns, frequency,
 * turns again, material, then lead wire. Each stage runs only while Irrs is still 0, so the first
 * parse failure skips every later stage. A value outside its range is replaced by the nearest
 * bound and reported in Errorstr, which keeps only the most recent message. The last stage derives
 * lead-wire resistance and self-inductance from the clamped lead length, lead diameter and
 * material letter.
 */
import javax.swing.JTextField;

public class Ilimit
{
//return value in double for I, L, W, T, M, LL, WL
    public double
        Iout, Lout, Dout, Rout, Tout, Fout, LLout, LWout, Rlout, Llout;
    public char Mout;
// last error message
    public String
        Errorstr = "";
    /**
     * IsRcoil is set by the marker text in the radial field. IsTurn is set when the turns field is
     * empty, and it makes the wire stage compute Tout instead.
     */
    private boolean
        IsRcoil = false,
        IsTurn = false;
// constructor - validate and limit the inductor input fields
    public Ilimit(double scale, JTextField inf, JTextField len, JTextField did, JTextField wid, 
                  JTextField tur, JTextField fre, JTextField mat, JTextField LL, JTextField LW)
    {
        // Stays 0 until a NumberFormatException or a material error sets it to 1.
        int Irrs = 0;
// normalization format number
        inf.setText(PeriodsAndCommas(inf));
        try
        {
            // The bounds are checked on the value times scale, but Iout stays in input units. For
            // example, with scale 1E-3 and input 200000, the scaled value is 200, which is above
            // 100, so Iout becomes 100/1E-3 = 100000.
            if(Double.parseDouble(inf.getText()) * scale < 1E-13)
            {
                Iout = 1E-13/scale;
                Errorstr = "Min 0.001nH";
            }
            else if(Double.parseDouble(inf.getText()) * scale > 100)
            {
                Iout = 100/scale;
                Errorstr = "Max 100H";
            }
            else
            {
                Iout = Double.parseDouble(inf.getText());
            }
        }
        catch (NumberFormatException nfe)
        {
            Errorstr = "Number format error (inductance)";
            Irrs = 1;
        }
        if(Irrs == 0)
        {
//determine RCoil
            if(wid.getText().equals("N#O#R#M#A#L#T#U#R#N"))
            {
                IsRcoil = true;
                wid.setText("0.01");
            }
// normalization format number
            len.setText(PeriodsAndCommas(len));
            did.setText(PeriodsAndCommas(did));
            wid.setText(PeriodsAndCommas(wid));
            try
            {
                // One try block covers all three fields. A bad diameter therefore leaves Lout set
                // while Dout and Rout stay 0.
                if(Double.parseDouble(len.getText()) < 0.01)
                {
                    Lout = 0.01;
                    Errorstr = "Length < 0.01mm";
                }
                else if(Double.parseDouble(len.getText()) > 10000)
                {
                    Lout = 10000;
                    Errorstr = "Length > 10m";
                }
                else
                {
                    Lout = Double.parseDouble(len.getText());
                }
                if(Double.parseDouble(did.getText()) < 0.01)
                {
                    Dout = 0.01;
                    Errorstr = "Diameter < 0.01mm";
                }
                else if(Double.parseDouble(did.getText()) > 10000)
                {
                    Dout = 10000;
                    Errorstr = "Diameter > 10m";
                }
                else
                {
                    Dout = Double.parseDouble(did.getText());
                }
                if(Double.parseDouble(wid.getText()) < 0.01)
                {
                    Rout = 0.01;
                    Errorstr = "Radial < 0.01mm";
                }
                else if(Double.parseDouble(wid.getText()) > 10000)
                {
                    Rout = 10000;
                    Errorstr = "Radial > 10m";
                }
                else
                {
                    Rout = Double.parseDouble(wid.getText());
                }
            }
            catch (NumberFormatException nfe)
            {
                Errorstr = "Number format error (length/diameter/radial)";
                Irrs = 1;
            }
        }
        if(Irrs == 0)
        {
// normalization format number
            tur.setText(PeriodsAndCommas(tur));
            // An empty turns field is accepted here, and Tout is computed from the geometry in the
            // wire stage.
            if(tur.getText().equals("") && !IsRcoil)
            {
                IsTurn = true;
            }
            else
            {
                try
                {
                    if(Double.parseDouble(tur.getText()) < 1)
                    {
                        Tout = 1;
                        Errorstr = "Turn < 1";
                    }
                    else if(Double.parseDouble(tur.getText()) > 1E7)
                    {
                        Tout = 1E7;
                        Errorstr = "Turn > 10 millon";
                    }
                    else
                    {
                        Tout = Double.parseDouble(tur.getText());
                    }
                }
                catch (NumberFormatException nfe)
                {
                    Errorstr = "Number format error (turn)";
                    Irrs = 1;
                }
            }
        }
        if(Irrs == 0)
        {
// normalization format number
            fre.setText(PeriodsAndCommas(fre));
            // An empty field, or any value when IsRcoil is set, gives 0 without being parsed.
            if(fre.getText().equals(""))
            {
                Fout = 0;
            }
            else
            {
                if(IsRcoil)
                {
                    Fout = 0;
                }
                else
                {
                    try
                    {
                        if(Double.parseDouble(fre.getText()) < 0.001)
                        {
                            // The bounds are applied before scaling by 1E3. An input of 0.0005
                            // gives Fout = 1, and an input of 2E6 gives Fout = 1E9.
                            Fout = 0.001 * 1E3;
                            Errorstr = "Frequeny < 1Hz";
                        }
                        else if(Double.parseDouble(fre.getText()) > 1E6)
                        {
                            Fout = 1E6 * 1E3;
                            Errorstr = "Frequency > 1GHz";
                        }
                        else
                        {
                            Fout = Double.parseDouble(fre.getText()) * 1E3;
                        }
                    }
                    catch (NumberFormatException nfe)
                    {
                        Errorstr = "Number format error (frequency)";
                        Irrs = 1;
                    }
                }
            }
        }
        if(Irrs == 0)
        {
// normalization format number
        tur.setText(PeriodsAndCommas(tur));
        if(tur.getText().equals("") && !IsRcoil)
        {
            IsTurn = true;
        }
        else
        {
            try
            {
                if(Double.parseDouble(tur.getText()) < 1)
                {
                    Tout = 1;
                    Errorstr = "Turn < 1";
                }
                else if(Double.parseDouble(tur.getText()) > 1E7)
                {
                    Tout = 1E7;
                    Errorstr = "Turn > 10 millon";
                }
                else
                {
                    Tout = Double.parseDouble(tur.getText());
                }
            }
            catch (NumberFormatException nfe)
            {
                Errorstr = "Number format error (turn)";
                Irrs = 1;
            }
        }
        }
        if(Irrs == 0)
        {
            try
            {
//capitalize all text (java is case sensitif)
                mat.setText(mat.getText().trim().toUpperCase());
                Mout = mat.getText().charAt(0);
            }
            catch (java.lang.NullPointerException | StringIndexOutOfBoundsException nle)
            {
                Errorstr = "Material null error";
                Irrs = 1;
            }
            // The whole text must be exactly one of the six letters, so "CU" is rejected even
            // though Mout is 'C'. Empty text passes the catch above and then fails here too, so
            // Errorstr ends up as "Material type error ()".
            if(mat.getText().equals("C") || mat.getText().equals("N") ||
                mat.getText().equals("A") || mat.getText().equals("F") ||
                mat.getText().equals("S") || mat.getText().equals("G"))
            {
                //known material
            }
            else
            {
                Errorstr = "Material type error (" + mat.getText() + ")";
                Irrs = 1;
            }
        }
        if(Irrs == 0)
        {
// normalization format number
            LL.setText(PeriodsAndCommas(LL));
            LW.setText(PeriodsAndCommas(LW));
            try
            {
                // Lead length is clamped to 0.1..1E6 and lead diameter to 0.01..10000, using the
                // same clamp-and-report pattern as the earlier stages.
                if(Double.parseDouble(LL.getText()) < 0.1)
                {
                    LLout = 0.1;
                    Errorstr = "Length < 0.1mm";
                }
                else if(Double.parseDouble(LL.getText()) > 1E6)
                {
                    LLout = 1E6;
                    Errorstr = "Length > 1000m";
                }
                else
                {
                    LLout = Double.parseDouble(LL.getText());
                }
                if(Double.parseDouble(LW.getText()) < 0.01)
                {
                    LWout = 0.01;
                    Errorstr = "Diameter < 0.01mm";
                }
                else if(Double.parseDouble(LW.getText()) > 10000)
                {
                    LWout = 10000;
                    Errorstr = "Diameter > 10m";
                }
                else
                {
                    LWout = Double.parseDouble(LW.getText());
                }
                if(IsTurn)
                {
                    // The result is not clamped to the turn limits. For example, Lout 10, Rout 2
                    // and LWout 0.5 give 10 * 2 / 0.25 = 80 turns.
                    Tout = Lout * Rout / (LWout * LWout);
                }
            }
            catch (NumberFormatException nfe)
            {
                Errorstr = "Number format error (wire)";
                Irrs = 1;
            }
        }
        if(Irrs == 0)
        {
// lead wire resistance from metal resistivity
            switch (mat.getText())
            {
                // Resistance is resistivity times length times 1E-3, divided by the wire
                // cross-section pi*(d/2)^2. For copper with LLout 100 and LWout 0.5: 0.0175 * 0.1
                // / 0.19635 ≈ 0.0089. Material letters are limited to these six by the check
                // above, so one case always matches.
                case "C": Rlout = 0.0175 * LLout * 1E-3 / (Math.pow(LWout/2, 2) * Math.PI); break;//copper
                case "N": Rlout = 0.078 * LLout * 1E-3 / (Math.pow(LWout/2, 2) * Math.PI); break;//nickel
                case "A": Rlout = 0.0159 * LLout * 1E-3 / (Math.pow(LWout/2, 2) * Math.PI); break;//silver
                case "F": Rlout = 0.105 * LLout * 1E-3 / (Math.pow(LWout/2, 2) * Math.PI); break;//iron
                case "S": Rlout = 0.0773 * LLout * 1E-3 / (Math.pow(LWout/2, 2) * Math.PI); break;//solder
                case "G": Rlout = 0.0221 * LLout * 1E-3 / (Math.pow(LWout/2, 2) * Math.PI); break;//golden
            }
// lead wire self inductance
            Llout = 2E-10 * LLout * (Math.log(4 * LLout / LWout) - 0.9);
            if(Llout < 0)
            {
                Llout = 0;
            }
        }
    }
//replace comma with period
    private String PeriodsAndCommas(JTextField intext)
    {
        // Only commas are rewritten, so "1,5" becomes "1.5". Text such as "1,234.5" becomes
        // "1.234.5", which still fails to parse.
        String buffer = intext.getText();
        if(buffer.indexOf(",") != -1)
        {
            buffer = buffer.replace(",", ".");
        }
        return buffer;
    }
}
