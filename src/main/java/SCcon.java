/*
 * Builds a Swing form for setting an impedance and the start and end frequencies of a sweep,
 * checks the entries and writes them into the static fields of SCbag before opening a simulator
 * window. Initiate seeds the form and SCbag from Rbag, Cbag or Lbag according to ctype. It should
 * run before the multiplier buttons are used, since Zmtip and Fmtip start at zero and the cycles
 * only advance from their listed values. Every button press goes through actionPerformed. New
 * graph and Update both turn decimal commas into periods and then run Vcontrol, which clamps
 * out-of-range entries, rewrites the fields and reports in the red error label.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToggleButton;

public class SCcon extends JInternalFrame implements ActionListener {
	/**
	 * Root panel of the form, with the header on top, the input rows in the centre and the two
	 * action buttons at the bottom; the constructor fills it but does not add it to the frame
	 * itself.
	 */
	public JPanel win = new JPanel();
	private JPanel vbox = new JPanel();
	
	private JPanel Hpanborder = new JPanel();
	private JPanel Ipanborder = new JPanel();
	private JPanel Zpanborder = new JPanel();
	private JPanel F1panborder = new JPanel();
	private JPanel F2panborder = new JPanel();
	private JPanel Epanborder = new JPanel();
	private JPanel Bpanborder = new JPanel();
	
	private JLabel Head = new JLabel(new ImageIcon("aajsys/bil/GC200.bil"));
	private JLabel Inverttxt = new JLabel("Light/dark background");
	private JLabel Ztxt = new JLabel("Enter impedance ");
	private JLabel F1txt = new JLabel("Enter new start frequency ");
	private JLabel F2txt = new JLabel("Enter new end frequency ");
	private JLabel Errortxt = new JLabel();
	private JLabel ohmtxt = new JLabel("[\u03A9]");
	private JLabel f1txt = new JLabel("[kHz]");
	private JLabel f2txt = new JLabel("[kHz]");
	
	private JTextField Zin = new JTextField(8);
	private JTextField F1in = new JTextField(8);
	private JTextField F2in = new JTextField(8);
	
	private JToggleButton ICbtn = new JToggleButton(new ImageIcon("aajsys/bil/IB.bil"));
	private JButton M1btn = new JButton(new ImageIcon("aajsys/bil/MB.bil"));
	private JButton M2btn = new JButton(new ImageIcon("aajsys/bil/MB.bil"));
	private JButton M3btn = new JButton(new ImageIcon("aajsys/bil/MB.bil"));
	private JButton Nbtn = new JButton("New graph");
	private JButton Ubtn = new JButton("Update");
	/**
	 * Scale factor for the impedance entry, 1, 1000 or 1000000, so the value in ohms is the number
	 * in Zin times this.
	 */
	private double Zmtip;
	/**
	 * Scale factor shared by both frequency entries, from 1 up to 1e12 in steps of 1000; a
	 * multiplier button on either row changes both unit labels.
	 */
	private double Fmtip;
	/**
	 * Button style character passed to the simulator window; it is replaced by the first character
	 * of the second line of LAF.txt on each New graph press.
	 */
	private char Btype = 'E';	
	/**
	 * Component kind fixed at construction: 'R', 'C' or 'L' selects which bag seeds the form and
	 * which simulator New graph opens; any other value does neither.
	 */
	private char ctype;
	
	public SCcon(char ctype) {
		this.ctype = ctype;
				
		win.setLayout(new BorderLayout());
		vbox.setLayout(new BoxLayout(vbox, BoxLayout.Y_AXIS));
		
		Inverttxt.setFont(new Font("Serif", Font.PLAIN, 15));
		Ztxt.setFont(new Font("Serif", Font.PLAIN, 15));
		F1txt.setFont(new Font("Serif", Font.PLAIN, 15));
		F2txt.setFont(new Font("Serif", Font.PLAIN, 15));
		Errortxt.setFont(new Font("Arial", Font.PLAIN, 14));
		Errortxt.setForeground(Color.red);
		Nbtn.setFont(new Font("SansSerif",Font.BOLD,12));
		Nbtn.setForeground(new Color(60,0,0)); 
		Ubtn.setFont(new Font("SansSerif",Font.BOLD,12));
		ohmtxt.setFont(new Font("Serif", Font.PLAIN, 15));
		f1txt.setFont(new Font("Serif", Font.PLAIN, 15));
		f2txt.setFont(new Font("Serif", Font.PLAIN, 15));
				
		M1btn.setBorderPainted(false);
		M1btn.setContentAreaFilled(false);
		M2btn.setBorderPainted(false);
		M2btn.setContentAreaFilled(false);
		M3btn.setBorderPainted(false);
		M3btn.setContentAreaFilled(false);
		
		M1btn.setToolTipText("Multiple unit");
		M2btn.setToolTipText("Multiple unit");
		M3btn.setToolTipText("Multiple unit");
		Zin.setMaximumSize(new Dimension(50, 25));
		F1in.setMaximumSize(new Dimension(50, 25));
		F2in.setMaximumSize(new Dimension(50, 25));
		
		Hpanborder.setLayout(new BoxLayout(Hpanborder, BoxLayout.X_AXIS));
		Ipanborder.setLayout(new BoxLayout(Ipanborder, BoxLayout.X_AXIS));
		Zpanborder.setLayout(new BoxLayout(Zpanborder, BoxLayout.X_AXIS));
		F1panborder.setLayout(new BoxLayout(F1panborder, BoxLayout.X_AXIS));
		F2panborder.setLayout(new BoxLayout(F2panborder, BoxLayout.X_AXIS));
		Epanborder.setLayout(new BoxLayout(Epanborder, BoxLayout.X_AXIS));
		
		Hpanborder.add(Box.createHorizontalGlue());
		Hpanborder.add(Head);
		Hpanborder.add(Box.createHorizontalGlue());
		
		Ipanborder.add(Inverttxt);
		Ipanborder.add(Box.createHorizontalGlue());
		Ipanborder.add(ICbtn);
		
		Zpanborder.add(Ztxt);
		Zpanborder.add(ohmtxt);
		Zpanborder.add(Box.createHorizontalGlue());
		Zpanborder.add(M1btn);
		Zpanborder.add(Zin);
		
		F1panborder.add(F1txt);
		F1panborder.add(f1txt);
		F1panborder.add(Box.createHorizontalGlue());
		F1panborder.add(M2btn);
		F1panborder.add(F1in);
		
		F2panborder.add(F2txt);
		F2panborder.add(f2txt);
		F2panborder.add(Box.createHorizontalGlue());
		F2panborder.add(M3btn);
		F2panborder.add(F2in);
		
		Epanborder.add(Box.createHorizontalGlue());
		Epanborder.add(Errortxt);
		Epanborder.add(Box.createHorizontalGlue());
		
		Bpanborder.add(Box.createHorizontalGlue());
		Bpanborder.add(Nbtn);
		Bpanborder.add(Box.createRigidArea(new Dimension(10, 1)));
		Bpanborder.add(Ubtn);
		Bpanborder.add(Box.createHorizontalGlue());
		
		vbox.add(Box.createRigidArea(new Dimension(1,20)));
		vbox.add(Ipanborder);
		vbox.add(Box.createRigidArea(new Dimension(1,5)));
		vbox.add(Zpanborder);
		vbox.add(Box.createRigidArea(new Dimension(1,5)));
		vbox.add(F1panborder);
		vbox.add(Box.createRigidArea(new Dimension(1,5)));
		vbox.add(F2panborder);
		vbox.add(Box.createRigidArea(new Dimension(1,5)));
		vbox.add(Epanborder);
		vbox.add(Box.createRigidArea(new Dimension(1,5)));
		
		this.win.add(Hpanborder,BorderLayout.NORTH);
		this.win.add(vbox,BorderLayout.CENTER);
		this.win.add(Bpanborder,BorderLayout.SOUTH);
		
		// All six controls share this frame as their listener, so actionPerformed tells them apart
		// by the event source.
		ICbtn.addActionListener(this);
		M1btn.addActionListener(this);
		M2btn.addActionListener(this);
		M3btn.addActionListener(this);
		Nbtn.addActionListener(this);	
		Ubtn.addActionListener(this);
	}
	public void actionPerformed(ActionEvent ev) {
		if(ev.getSource()== ICbtn) {
			// Toggles the shared plot colours: a black background becomes white with black for the
			// other-frequency colour, and anything else becomes black with white.
			if(SCbag.rgbBACKGROUND.equals(Color.black)) {
				SCbag.rgbBACKGROUND = new Color(255,255,255);
				SCbag.rgbOTHERFREQ = new Color(0,0,0);
			}
			else {
				SCbag.rgbBACKGROUND = new Color(0,0,0);
				SCbag.rgbOTHERFREQ = new Color(255,255,255);
			}
		}    
		
		// Cycles the impedance unit 1 → 1000 → 1000000 → 1. Only the label changes and the number
		// typed in Zin is kept, so "5" becomes 5 kΩ after one press from Ω.
		if (ev.getSource()== M1btn) {
			if (Zmtip == 1) Zmtip = 1000;
			else if (Zmtip == 1000) Zmtip = 1000000;
				 else if (Zmtip == 1000000) Zmtip = 1;
			ohmtxt.setText("["+setZP()+"]");
		}
		
		// Either frequency multiplier button steps the shared Fmtip through Hz, kHz, MHz, GHz, THz
		// and back, and relabels both rows together.
		if (ev.getSource()== M2btn || ev.getSource()== M3btn) {
			if (Fmtip == 1) Fmtip = 1000;
			else if (Fmtip == 1000) Fmtip = 1000000;
				 else if (Fmtip == 1000000) Fmtip = 1000000000;
				 	  else if (Fmtip == 1000000000) Fmtip = 1000000000000d;
				 	  	   else if (Fmtip == 1000000000000d) Fmtip = 1;	 
			f1txt.setText("["+setFP()+"]");
			f2txt.setText("["+setFP()+"]");
		}
		
		if(ev.getSource()== Nbtn) {
			Errortxt.setText("");
			PeriodsAndCommas();
			// The && short-circuits, so Vcontrol runs only inside the branch that matches ctype
			// and validates once per press. The simulator opens when it reports no number-format
			// error, even if values were clamped.
			if (ctype == 'R' && (!Vcontrol())) {
				ExteriorWin ws = new ExteriorWin();
				try {
					// Arguments are evaluated left to right, so openLAF has already read LAF.txt
					// and updated Btype before Btype is passed. The label shows the nominal value
					// to three decimals with its unit prefix.
					ws.setWin("Rsim", 'S', 'Y', 740, 590, 0, 0, openLAF(), Btype, "aajsys/bil/IS.bil", "R = " + String.format("%.3f", Rbag.R) + Rbag.setRP(), "Nominal resistance");
				} catch (IOException ie) {
					// An IOException from reading LAF.txt or from setWin ends up here and only
					// sets this message.
					Errortxt.setText("Error open simulator");
				}
			}
			if (ctype == 'C' && (!Vcontrol())) {
				ExteriorWin ws = new ExteriorWin();
				try {
					ws.setWin("Csim", 'S', 'Y', 740, 590, 0, 0, openLAF(), Btype, "aajsys/bil/IS.bil", "C = " + String.format("%.3f", Cbag.C) + Cbag.setCP(), "Nominal capacitance");
				} catch (IOException ie) {
					Errortxt.setText("Error open simulator");
				}
			}
			if (ctype == 'L' && (!Vcontrol())) {
				ExteriorWin ws = new ExteriorWin();
				try {
					ws.setWin("Lsim", 'S', 'Y', 740, 590, 0, 0, openLAF(), Btype, "aajsys/bil/IS.bil", "L = " + String.format("%.3f", Lbag.L) + Lbag.setLP(), "Nominal inductance");
				} catch (IOException ie) {
					Errortxt.setText("Error open simulator");
				}
			}
		}
		
		if(ev.getSource()== Ubtn) {
			Errortxt.setText("");
			PeriodsAndCommas();
			// Update stores the checked values in SCbag without opening a simulator. Vcontrol
			// returns true only for a number-format error, and in that case the button text is set
			// to black.
			if (Vcontrol()) Ubtn.setForeground(Color.black);
		}
	}
			
	/**
	 * Maps Zmtip to its unit label; any value other than 1, 1000 or 1000000, including the initial
	 * zero, falls back to plain ohms.
	 */
	public String setZP() {
		String Zprefix = "\u03A9";
		if (Zmtip == 1) Zprefix = "\u03A9";
		if (Zmtip == 1000) Zprefix = "k\u03A9";
		if (Zmtip == 1000000) Zprefix = "M\u03A9";
		return Zprefix;
	}
	
	/**
	 * Maps Fmtip to its unit label, falling back to Hz for any unlisted value.
	 */
	public String setFP() {
		String Fprefix = "Hz";
		if (Fmtip == 1) Fprefix = "Hz";
		if (Fmtip == 1000) Fprefix = "kHz";
		if (Fmtip == 1000000) Fprefix = "MHz";
		if (Fmtip == 1000000000) Fprefix = "GHz";
		if (Fmtip == 1000000000000d) Fprefix = "THz";
		return Fprefix;
	}
	
	/**
	 * Checks the impedance, then the start frequency, then the end frequency, storing each in
	 * SCbag as the typed number plus its multiplier rather than a scaled value. An out-of-range
	 * entry is replaced by a limit, its field and labels are rewritten and a message is shown, but
	 * the result stays false. It returns true only when a field does not parse, and the later
	 * fields are then skipped.
	 */
	private boolean Vcontrol(){
		boolean IsError = false;
		try {
			// The range test uses the scaled value: "0.5" with Zmtip 1000 is 500 Ω and passes,
			// while "0.0005" with Zmtip 1 is below 0.001 Ω and is replaced by 0.001 Ω.
			if(Double.parseDouble(this.Zin.getText())*Zmtip< 0.001) {
				SCbag.Z = 0.001;
				SCbag.Zmtip = 1;
				Zmtip = 1;
				Zin.setText("0.001");
				this.ohmtxt.setText("["+setZP()+"]");
				Errortxt.setText("Min 0.001\u03A9");
			}
			else if (Double.parseDouble(this.Zin.getText())*Zmtip> 100000000) {
				SCbag.Z = 100;
				SCbag.Zmtip = 1000000;
				Zmtip = 1000000;
				Zin.setText("100");
				this.ohmtxt.setText("["+setZP()+"]");
				Errortxt.setText("Max 100M\u03A9");
			}
			else {
				// In range: SCbag keeps the raw number and its multiplier, e.g. Z 2 with Zmtip
				// 1000 for 2 kΩ.
				SCbag.Z = Double.parseDouble(this.Zin.getText());
				SCbag.Zmtip = Zmtip;
			}
		}catch(java.lang.NumberFormatException ne) {
			Errortxt.setText("Number format error");
			IsError=true;
		}
		if(!IsError) {
			try {
				// A negative start is reset to 0. This is not an else branch, so the next check
				// reads the rewritten "0".
				if(Double.parseDouble(this.F1in.getText())*Fmtip< 0) {
					SCbag.F1 = 0;
					SCbag.Fmtip = Fmtip;
					F1in.setText("0");
					this.f1txt.setText("["+setFP()+"]");
					this.f2txt.setText("["+setFP()+"]");
					Errortxt.setText("Min 0Hz");
				}
				// Both fields share Fmtip, so the raw texts compare in the same unit. A start at
				// or above the end is reset to 0, e.g. a start of 50 and an end of 20 kHz give a
				// range of 0 to 20 kHz.
				if(Double.parseDouble(this.F1in.getText())>=Double.parseDouble(this.F2in.getText())) {
					SCbag.F1 = 0;
					SCbag.Fmtip = Fmtip;
					F1in.setText("0");
					this.f1txt.setText("["+setFP()+"]");
					this.f2txt.setText("["+setFP()+"]");
					Errortxt.setText("Start frequency >bigger or equal= End frequency");
				}
				else if (Double.parseDouble(this.F1in.getText())*Fmtip> 100000000000000d) {
					SCbag.F1 = 100;
					SCbag.Fmtip = 1000000000000d;
					Fmtip = 1000000000000d;
					F1in.setText("100");
					this.f1txt.setText("["+setFP()+"]");
					this.f2txt.setText("["+setFP()+"]");
					Errortxt.setText("Max 100THz");
				}
				else {
					SCbag.F1 = Double.parseDouble(this.F1in.getText());
					SCbag.Fmtip = Fmtip;
				}
			}catch(java.lang.NumberFormatException ne) {
				Errortxt.setText("Number format error");
				IsError=true;
			}
		}
		if(!IsError) {
			try {
				// An end below 100 Hz forces the whole range into Hz, and the stored start is
				// multiplied by the old Fmtip. With a start of 0.05 and an end of 0.08 in kHz, the
				// end is 80 Hz, which is too low, so the range becomes 50 Hz to 100 Hz with Fmtip
				// 1.
				if(Double.parseDouble(this.F2in.getText())*Fmtip< 100) {
					SCbag.F2 = 100;
					SCbag.F1 = SCbag.F1*Fmtip;
					F1in.setText(Double.toString(SCbag.F1));
					SCbag.Fmtip = 1;
					Fmtip = 1;
					F2in.setText("100");
					this.f1txt.setText("["+SCbag.setFP()+"]");
					this.f2txt.setText("["+SCbag.setFP()+"]");
					Errortxt.setText("Min 100Hz");
				}
				else if (Double.parseDouble(this.F2in.getText())*Fmtip> 100000000000000d) {
					SCbag.F2 = 100;
					SCbag.Fmtip = 1000000000000d;
					Fmtip = 1000000000000d;
					F2in.setText("100");
					this.f1txt.setText("["+SCbag.setFP()+"]");
					this.f2txt.setText("["+SCbag.setFP()+"]");
					Errortxt.setText("Max 100THz");
				}
				else {
					SCbag.F2 = Double.parseDouble(this.F2in.getText());
					SCbag.Fmtip = Fmtip;
				}
			}catch(java.lang.NumberFormatException ne) {
				Errortxt.setText("Number format error");
				IsError=true;
			}
		}
		
		// The step is a tenth of the stored span, in the unit of SCbag.Fmtip, so 0 to 100 gives
		// 10. It is skipped when a field failed to parse, which is detected through the error
		// label's text.
		if(!Errortxt.getText().equals("Number format error")) {
			SCbag.Fdiff = (SCbag.F2-SCbag.F1)/10;
		}
		
		return IsError;
	}

	/**
	 * Replaces every comma with a period in the three entries so that Double.parseDouble accepts a
	 * decimal comma such as "2,5"; fields without a comma are left unchanged.
	 */
	private void PeriodsAndCommas() {
		String tmpstr;
		tmpstr = Zin.getText();
		if ( (tmpstr != "") && (tmpstr.indexOf(",")!= -1)) {
			Zin.setText(tmpstr.replace(",","."));
		}
		tmpstr = F1in.getText();
		if ( (tmpstr != "") && (tmpstr.indexOf(",")!= -1)) {
			F1in.setText(tmpstr.replace(",","."));
		}
		tmpstr = F2in.getText();
		if ( (tmpstr != "") && (tmpstr.indexOf(",")!= -1)) {
			F2in.setText(tmpstr.replace(",","."));
		}
		
	}
	
	/**
	 * Seeds SCbag and the form from the current component. The impedance comes from Rbag, Cbag or
	 * Lbag, the sweep resets to 0 to 100 kHz with a step of 10, and the plot gets a black
	 * background with white for the other-frequency colour.
	 */
	public void Initiate() {
		if (ctype == 'R'){
			SCbag.Z = Rbag.R;
			SCbag.Zmtip = Rbag.Mtip;
			Zmtip = Rbag.Mtip;
			// Shows a whole number without decimals when the fractional part is under 1e-10 and
			// three decimals otherwise, e.g. 47.0 shows as "47" and 4.7 as "4.700".
			if (SCbag.Z - Math.floor(SCbag.Z) < 0.0000000001d )
				Zin.setText(String.format("%.0f", SCbag.Z));
			else Zin.setText(String.format("%.3f", SCbag.Z));
			
			ohmtxt.setText("["+setZP()+"]");
		}
		if (ctype == 'C'){
			// The expression is computed twice, once as text. Subtracting the number parsed from
			// that text without its first character keeps only the leading digit's place value,
			// e.g. 12.5 gives "2.5" and Z = 10.
			String tmpstr = (1.0/(100.0*Cbag.C*Cbag.Mtip)) + "";
			SCbag.Z = 1.0/(100.0*Cbag.C*Cbag.Mtip) - Double.parseDouble(tmpstr.substring(1));
			SCbag.Zmtip = 1;
			Zmtip = 1;
			if (SCbag.Z - Math.floor(SCbag.Z) < 0.0000000001d )
				Zin.setText(String.format("%.0f", SCbag.Z));
			else Zin.setText(String.format("%.3f", SCbag.Z));
			ohmtxt.setText("["+setZP()+"]");
		}
		if (ctype == 'L'){
			// The impedance in ohms is 300000 times the inductance scaled by its multiplier and is
			// kept with Zmtip 1; e.g. L 1 with Mtip 0.001 gives 300 Ω.
			SCbag.Z = 300000.0*Lbag.L*Lbag.Mtip;
			SCbag.Zmtip = 1;
			Zmtip = 1;
			
			if (SCbag.Z - Math.floor(SCbag.Z) < 0.0000000001d )
				Zin.setText(String.format("%.0f", SCbag.Z));
			else Zin.setText(String.format("%.3f", SCbag.Z));
			
			ohmtxt.setText("["+setZP()+"]");
		}
		
		// F1 and F2 are stored in kHz through Fmtip 1000, so the default sweep covers 0 Hz to 100
		// kHz.
		SCbag.F1 = 0;
		SCbag.F2 = 100;
		SCbag.Fdiff = (SCbag.F2-SCbag.F1)/10;
		SCbag.Fmtip = 1000;
		Fmtip = 1000;
		F1in.setText("0");
		F2in.setText("100");
		this.f1txt.setText("["+setFP()+"]");
		this.f2txt.setText("["+setFP()+"]");
		
		SCbag.rgbBACKGROUND = new Color(0,0,0);
		SCbag.rgbOTHERFREQ = new Color(255,255,255);
	}
	
	/**
	 * Reads LAF.txt: the first line is returned as the look-and-feel name, and the first character
	 * of the second line replaces Btype. Try-with-resources closes the reader on return and also
	 * when an exception passes to the caller.
	 */
	private String openLAF() throws IOException {
		try(BufferedReader in = new BufferedReader(new FileReader("LAF.txt"))) {
		String laf = in.readLine();
		Btype = in.readLine().charAt(0);
		return laf;
		}
	}
}
