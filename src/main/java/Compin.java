public class Compin {
	public String E;//Element-Name
	public char C;//aktuelle Komponente 'R' oder 'C' oder 'L'
	public boolean CM;//Modus-Flag
	public double Uin;//Spannung in Volt - UIN
	
	public double R_R;//aktueller Wert Bauelement, Resistor Einheit: Ohm [Ω]
	public double R_Ci;//Resistor: Parallelkapazität Einheit: Farad [F]
	public double R_Li;//Serieninduktivität Einheit: Henry [H]
	
	public double C_C;//aktueller Wert Bauelement, Einheit: Farad [F]
	public double C_Ri;//Kondensator: Verlustfaktor bzw. Isolationswiderstand
	public boolean C_DF;//true: Tan Delta (DF) konst., false: Rip konst.
	public double C_Li;//Serieninduktivität
	
	public double L_L;//aktueller Wert Bauelement, Spule Einheit: Henry [H]
	public double L_Ri;//Eigenwiderstand Spule
	public double L_Ci;//Parallelkapazität Spule
	
	public final double S_R = 1e-6;//kleinster Widerstand Ohm [Ω]
	public final double B_R = 1e15;//größter Widerstand Ohm [Ω]
	
	public char LM;//Drahtmaterial: 'C' Kupfer, 'N' Nickel, 'A' Silber, 'F' Eisen, 'S' Lötzinn, 'G' Gold
	public double LL;//Drahtlänge
	public double LD;//Drahtdicke
	public double Rl;//Eigenwiderstand Drahtbeine
	public double Ll;//Drahtbein Induktivität
	public String Fname;//Dateiname

	public Compin(){
	}
	public Compin(String E, char C)
	{
		this.E = E;
		this.C = C;
		Reset();
	}
	
	private void Reset() {
		CM = false;
		Uin = 1;
		// Parasitic defaults equal the lower clamps in Climit: 1e-15 F is 0.001pF, 1e-12 H is
		// 0.001nH.
		R_R = 1; R_Ci = 1e-15; R_Li = 1e-12;
		C_C = 1e-12; C_Ri = 1e-3; C_DF = true; C_Li = 1e-12; 
		// 1e-6 Ω is 0.001mΩ, the floor Climit applies to Rl; C_Ri 1e-3 likewise matches the Rc
		// floor.
		L_L = 1e-9; L_Ri = 1e-6; L_Ci = 1e-15;
		LM = 'C'; LL = 1.5; LD = 2; Ll = 0.0000000000000001; Rl = 0.0001;
		Fname = "";
	}
}
