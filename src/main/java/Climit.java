/*
 * Checks the text-field inputs for a resistor, capacitor or inductor, their parasitic values and
 * their wire legs, and stores the results in public fields. The constructor does all the work in
 * stages: main value, parasitics when Li is set, then leg material, leg size and the derived leg
 * resistance and inductance when Leg is set. For each field, commas become periods, the text is
 * written back to the field and then parsed. An out-of-range value is set to its limit and
 * Errorstr gets a message, with later messages overwriting earlier ones. A parse failure sets
 * LitError, and no later stage runs after that.
 */
import javax.swing.JTextField;

import static java.lang.Math.PI;
import static java.lang.Math.log;
import static java.lang.Math.pow;

/**
 * Grenzplausi für die Eingaben R, C, L [multiplier], die parasitären Parallel-/Serienwerte und die Drahtbeine (Material, Länge [mm], Durchmesser [mm]).
 * Liegt ein Wert außerhalb des Bereichs, wird er auf die Grenze gesetzt und Errorstr gefüllt.
 */
public class Climit {
	/**
	 * Vout is in the caller's multiplier units. Xout and Yout mostly go from field units (pF, nH,
	 * mΩ) to base units. LLout and LWout are in mm, Rlout is in ohms and Llout is in henries.
	 */
	public double Vout, Xout, Yout, LLout, LWout, Rlout, Llout;
	/**
	 * These strings hold the accepted or limited values for display. They stay empty for any stage
	 * that is not reached.
	 */
	public String Voutstr, Xoutstr, Youtstr, LMoutstr, LLoutstr, LWoutstr, Rloutstr, Lloutstr, Errorstr;

	//Konstruktor: Bauelementtyp, Multiplikator, Textfelder, Flags
	public Climit(char Otype, double Omulti, JTextField tf0, JTextField tf1, JTextField tf2, JTextField tf3, JTextField tf4, JTextField tf5, boolean Ri, boolean Li, boolean Leg)
					{
		// This must run first so that unreached stages leave empty strings instead of null.
		Nilit();
		boolean LitError = false;
		if(Otype=='R')
		{
			//Hauptwert
			tf0.setText(PeriodsAndCommas(tf0));
			try {
				// Limits are checked on field value × Omulti in ohms. For example, 0.5 with Omulti
				// 1e-3 gives 5e-4 Ω, which is below the minimum, so Vout = 1e-3/1e-3 = 1.
				if (Double.parseDouble(tf0.getText())*Omulti <1e-3) {Vout = 1e-3/Omulti; Voutstr = "0"; Errorstr="Min 0.001Ω"  ; }
				else {
					// For an in-range resistor, Voutstr is in ohms (value × Omulti), while Vout
					// stays in field units.
					if (Double.parseDouble(tf0.getText())* Omulti >1e8) {Vout = 1e8/Omulti;  Voutstr =Double.toString(1e8)  ;Errorstr = "Max 100MΩ"; }
					else {Vout = Double.parseDouble(tf0.getText()); Voutstr =Double.toString(Vout*Omulti)  ;}
				}
			}catch(NumberFormatException ex) {Errorstr="Number format error ("+Otype+")"; LitError = true; }
			//Parallel
			if(LitError==false && Li==true)
			{
				tf1.setText(PeriodsAndCommas(tf1));
				tf2.setText(PeriodsAndCommas(tf2));
				try {
					//Cr
					if (Double.parseDouble(tf1.getText())< 1e-3) {Xout = 1e-15; Xoutstr = "0"; Errorstr="Min 0.001pF"  ; }
					else {
						// The Cr field is in pF: 1e14 pF is 100 F, which is why the upper limit
						// stores 100 directly. In-range values are multiplied by 1e-12 to give
						// farads, while Xoutstr keeps pF.
						if (Double.parseDouble(tf1.getText())> 1e14) {Xout = 100;   Xoutstr =Double.toString(100*1e12)  ;Errorstr = "Max 100F"; }
						else {Xout = Double.parseDouble(tf1.getText());Xoutstr =Double.toString(Xout);  Xout = Xout*1e-12;}
					}
					//Lr
					if (Double.parseDouble(tf2.getText())<1e-3 ) {Yout = 1.0000000000000002e-12; Youtstr = "0"; Errorstr="Min 0.001nH"  ; }
					else {
						// The Lr field is in nH. The minimum of 0.001 nH is 1e-12 H, and in-range
						// values are multiplied by 1e-9.
						if (Double.parseDouble(tf2.getText())>1e11) {Yout = 100;   Youtstr =Double.toString(100*1e9)  ;Errorstr = "Max 100H"; }
						else {Yout = Double.parseDouble(tf2.getText());Youtstr =Double.toString(Yout);  Yout = Yout*1e-9;}
					}
				}catch(NumberFormatException ex) {Errorstr="Number format error (Cr/Lr)";  LitError = true;}
			}
		}
		if(Otype=='C')
		{
			//Hauptwert
			tf0.setText(PeriodsAndCommas(tf0));
			try {
				// The allowed range is 1e-15 F to 100 F on value × Omulti. For example, 2700 with
				// Omulti 1e-12 is 2.7e-9 F, so Vout = 2700 and Voutstr stays in field units.
				if (Double.parseDouble(tf0.getText())*Omulti < 1*1e-15) {Vout = 1e-15/Omulti; Voutstr = "0"; Errorstr="Min 0.001pF"  ; }
				else {
					if (Double.parseDouble(tf0.getText())*Omulti >100) {Vout = 100/Omulti; Voutstr = Double.toString(Vout)  ;Errorstr = "Max 100F"; }
					else {Vout = Double.parseDouble(tf0.getText()); Voutstr = Double.toString(Vout)  ;}
				}
			} catch(NumberFormatException ex) {Errorstr="Number format error ("+Otype+")"; LitError = true; }

			//Parallel
			if(LitError==false && Li==true)
			{
				tf1.setText(PeriodsAndCommas(tf1));
				tf2.setText(PeriodsAndCommas(tf2));
				// The Ri flag decides how tf1 is read: true means percent (0.001 to 100), false
				// means mΩ (up to 1e11). In both cases Xout is not rescaled.
				try {
					//Rc
					if (Ri==true &&  Double.parseDouble(tf1.getText())< 0.001) {Xout = 1e-3; Xoutstr = "0"; Errorstr="Min 0.001%";  }
					else if (Ri==false &&  Double.parseDouble(tf1.getText())< 0.001) {Xout = 1e-3; Xoutstr = "0"; Errorstr="Min 0.001mΩ";  }
					else if (Ri==true &&Double.parseDouble(tf1.getText())> 100) {Xout = 100;   Xoutstr =Double.toString(Xout)  ;Errorstr = "Max 100%"; }
					else if (Ri==false &&Double.parseDouble(tf1.getText())> 1e11) {Xout = 1e11;   Xoutstr =Double.toString(Xout)  ;Errorstr = "Max 100MΩ"; }
					else {Xout = Double.parseDouble(tf1.getText());Xoutstr =Double.toString(Xout);   }

					//Lc
					if (Double.parseDouble(tf2.getText())< 1e-3) {Yout = 1.0000000000000002e-12; Youtstr = "0"; Errorstr="Min 0.001nH"  ; }
					else {
						if (Double.parseDouble(tf2.getText())>1e11) {Yout = 100;   Youtstr =Double.toString(100*1e9)  ;Errorstr = "Max 100H"; }
						else {Yout = Double.parseDouble(tf2.getText()); Youtstr =Double.toString(Yout); Yout =Yout*1e-9;}
					}
				}catch(NumberFormatException ex) {Errorstr="Number format error (Rc/Lc)";  LitError = true;}
			}
		}
		if(Otype=='L')
		{
			//Hauptwert
			tf0.setText(PeriodsAndCommas(tf0));
			try {
				// The allowed range is 1e-12 H to 100 H on value × Omulti.
				if (Double.parseDouble(tf0.getText())*Omulti < 1*1e-12) {Vout = 1e-12/Omulti; Voutstr = "0"; Errorstr="Min 0.001nH"  ; }
				else {
					if (Double.parseDouble(tf0.getText())*Omulti >100) {Vout = 100/Omulti; Voutstr = Double.toString(Vout)  ;Errorstr = "Max 100H";}
					else {Vout = Double.parseDouble(tf0.getText()); Voutstr = Double.toString(Vout)  ;}
				}
			}catch(NumberFormatException ex) {Errorstr="Number format error ("+Otype+")";  LitError = true;}

			//Parallel
			if(LitError==false && Li==true)
			{
				tf1.setText(PeriodsAndCommas(tf1));
				tf2.setText(PeriodsAndCommas(tf2));
				try {
					//Rl
					if (Double.parseDouble(tf1.getText())< 1e-3) {Xout = 1e-6; Xoutstr = "0"; Errorstr="Min 0.001mΩ"  ; }
					else {
						// The Rl field is in mΩ, so in-range values are multiplied by 1e-3 to give
						// ohms.
						if (Double.parseDouble(tf1.getText())>1e11) {Xout = 1e8;   Xoutstr =Double.toString(1e11)  ;Errorstr = "Max 100MΩ"; }
						else {Xout = Double.parseDouble(tf1.getText());Xoutstr =Double.toString(Xout); Xout = Xout*1e-3;}
					}
					//Cl
					if (Double.parseDouble(tf2.getText())< 1e-3) {Yout = 1e-15; Youtstr = "0"; Errorstr="Min 0.001pF"  ; }
					else {
						// The Cl field is in pF and becomes farads after multiplying by 1e-12.
						if (Double.parseDouble(tf2.getText())>1e14) {Yout = 100;   Youtstr =Double.toString(100*1e12)  ;Errorstr = "Max 100F"; }
						else {Yout = Double.parseDouble(tf2.getText());Youtstr =Double.toString(Yout);  Yout = Yout*1e-12;}
					}
				}catch(NumberFormatException ex) {Errorstr="Number format error (Rl/Cl)"; LitError = true; }
			}
		}
		//Drahtbeine: Material prüfen
		if(LitError==false && Leg==true)
		{
			// The material is trimmed and uppercased before the check, so " c " is accepted as
			// "C".
			try {tf3.setText(tf3.getText().trim().toUpperCase());LMoutstr = tf3.getText();
			} catch(NullPointerException ex) {Errorstr="Material null error";  LitError = true;			}
			// Only one of the six single letters is allowed. Anything else, such as "CU", stops
			// all later stages.
			if(!tf3.getText().equals("C")&& !tf3.getText().equals("N")&& !tf3.getText().equals("A")&& !tf3.getText().equals("F")&& !tf3.getText().equals("S") && !tf3.getText().equals("G")) 
				{Errorstr="Material type error ("+tf3.getText()+")";  LitError = true;}
		}
		//Drahtbeine: Länge und Durchmesser
		if(LitError==false && Leg==true)
		{
			tf4.setText(PeriodsAndCommas(tf4));
			tf5.setText(PeriodsAndCommas(tf5));

			// Leg length must be between 0.1 mm and 1e6 mm, and diameter between 0.01 mm and 10000
			// mm.
			try {
				//Länge Drahtbein
				if (Double.parseDouble(tf4.getText())< 0.1e0) {LLout  = 0.1; LLoutstr = "0.1"; Errorstr="Length < 0.1mm"; }
				else {
					if (Double.parseDouble(tf4.getText())>1e6) {LLout  = 1e6; LLoutstr = "1000000"; Errorstr="Length > 1000m";}
					else {LLout  = Double.parseDouble(tf4.getText()); LLoutstr = Double.toString(LLout);}
				}
				//Durchmesser Drahtbein
				if (Double.parseDouble(tf5.getText())< 0.01) {LWout   = 0.01; LWoutstr = "0.01"; Errorstr="Diameter < 0.01mm"; }
				else {
					if (Double.parseDouble(tf5.getText())>10000) {LWout   = 10000; LWoutstr = "10000";  Errorstr="Diameter > 10m"; }
					else {LWout   = Double.parseDouble(tf5.getText()); LWoutstr = Double.toString(LWout);}
				}
			}catch(NumberFormatException ex) {Errorstr="Number format error (legs)"; LitError = true;}
		}
		//Eigenwiderstand und Induktivität Drahtbeine
		if(LitError==false && Leg==true)
		{
			//spez. Widerstand [Ω·mm²/m] * Länge [m] / Querschnitt [mm²]
			switch(tf3.getText())
			{
			// Resistance = resistivity [Ω·mm²/m] × length [m] / area [mm²]. For example, copper
			// with 10 mm length and 0.5 mm diameter gives 0.0175×0.01/0.19635 ≈ 8.91e-4 Ω.
			case "C": Rlout = (0.0175 *(LLout*0.001)) /(pow(LWout/2, 2)*PI);   break;
			case "N": Rlout = (0.078  *(LLout*0.001)) /(pow(LWout/2, 2)*PI);   break;
			case "A": Rlout = (0.0159 *(LLout*0.001)) /(pow(LWout/2, 2)*PI);   break;
			case "F": Rlout = (0.105  *(LLout*0.001)) /(pow(LWout/2, 2)*PI);   break;
			case "S": Rlout = (0.0773 *(LLout*0.001)) /(pow(LWout/2, 2)*PI);   break;
			case "G": Rlout = (0.0221 *(LLout*0.001)) /(pow(LWout/2, 2)*PI);   break;
			}
			// The value is shown in mΩ, so the example above becomes "0.89".
			Rloutstr = String.format("%.2f", Rlout*1000); 
			// Straight-wire inductance uses 2e-10 H per mm × (ln(4L/d) − 0.9). For 10 mm and 0.5
			// mm this is 2e-9 × (4.382 − 0.9) ≈ 6.96e-9 H, shown as "6.96" nH.
			Llout = (2e-10*LLout)*(log(4*LLout/LWout)-0.9);
			// The bracket turns negative for short, thick legs where L/d is below about 0.615, so
			// the result is held at zero.
			if(Llout < 0)Llout = 0;
			Lloutstr = String.format("%.2f", Llout*1e9); 
		}
	}

	private void Nilit()
	{
		Voutstr = "";	Xoutstr = "";	Youtstr = "";	LMoutstr = "";	LLoutstr = "";	LWoutstr = "";	Rloutstr = "";	Lloutstr = "";	Errorstr = "";
	}
	private String PeriodsAndCommas(JTextField tf)
	{
		String Pac = tf.getText();
		// Commas become periods so that Double.parseDouble accepts input like "4,7". Input such as
		// "1.000,5" becomes "1.000.5" and still reports a number format error.
		if (Pac.indexOf (",") != -1) Pac =Pac.replace(",",".");
		return Pac;
	}
}
