/*
 * Builds an internal-frame form for capacitor values: capacitance with a cycling unit, dissipation
 * factor or internal resistance, internal inductance, and leg material, length and diameter.
 * Results are shown on labels laid over an image. On Calculate the fields go to a Climit object,
 * and its result strings and numbers are copied into labels and into static fields of Cbag, which
 * also hold the unit factor and mode flags that the buttons toggle. IsMore1 and IsMore2 record
 * which optional field groups are active, and Setideal derives the IDEAL marker and Cbag.IsLeg
 * from them. The constructor only builds the layout, so Initiate must run before use to fill
 * fields, unit labels and defaults; the save and open methods write and read a line-per-value .ele
 * file in the same order.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

@SuppressWarnings("serial")
public class Cselect extends JInternalFrame implements ActionListener
{

	/**
	 * First line of every saved file; Copenfile accepts a file only if its first line contains
	 * this and is shorter than 10 characters ("CAPACITOR" has 9).
	 */
	final String Element = "CAPACITOR";
	public JPanel winpanel = new JPanel();
	public JScrollPane win = new JScrollPane(winpanel);
	/**
	 * Never shown; serves only as the owner frame of the open and save FileDialogs.
	 */
	private JFrame filewin = new JFrame();
	/**
	 * Every panel declared here is recoloured together by InitColor.
	 */
	private JPanel bpanel = new JPanel(new BorderLayout()),
						 northbox = new JPanel(),
						 westbox = new JPanel(),
						 southbox = new JPanel(),
						 Ccpan = new JPanel(),
						 Bpan1 = new JPanel(),
						 Ripan = new JPanel(),
						 Lcpan = new JPanel(),
						 Bpan2 = new JPanel(),
						 Lmpan = new JPanel(),
						 Llpan = new JPanel(),
						 Lwpan = new JPanel();
	private JButton Mbtn = new JButton(new ImageIcon("aajsys/bil/MB.bil"));
	
	/**
	 * CIbtn unlocks the internal resistance and inductance row, Lbtn unlocks the leg rows, and
	 * Resbtn locks both groups again.
	 */
	private JButton Dbtn = new JButton(new ImageIcon("aajsys/bil/DF.bil")),
						 CIbtn = new JButton("More"),
						 Lbtn = new JButton("More"),
						 Subbtn = new JButton("Calculate"),
					   Resbtn = new JButton("R");
	/**
	 * Filepath is never added to a container; it only remembers the directory of the last opened
	 * or saved file for Csavefile.
	 */
	private JLabel  ED = new JLabel(new ImageIcon("aajsys/bil/CED210.bil")), 
									Filename = new JLabel(),
									Filepath = new JLabel(),
									Cout = new JLabel(),
									Riout = new JLabel(),
									Lcout = new JLabel(),
									Llout = new JLabel(), 
									Rlout = new JLabel(); 
	public JLabel Errortxt = new JLabel();
	private JLabel Ideal = new JLabel("I D E A L");
	/**
	 * mprefix shows the capacitance unit in brackets beside the input, eprefix shows it beside
	 * Cout, dprefix shows % or mΩ beside Riout, and Ritxt captions the Riin row.
	 */
	private JLabel mprefix = new JLabel(),
								 eprefix = new JLabel(), 
								 dprefix = new JLabel(), 
								 Ritxt = new JLabel();
	private String tftxt = "Enter  dissipation factor [%]",
								 ritxt = "Enter  internal resistance [m\u03A9]";
	/**
	 * Riin is read as a dissipation factor in % or a resistance in mΩ depending on Cbag.DF; Lcin
	 * is in nH.
	 */
	private JTextField Cin = new JTextField(8),
        							 Riin = new JTextField(8),
							           Lcin = new JTextField(8),
							           Lmatin = new JTextField(8),
												 Llenin = new JTextField(8),
												 Lwidin = new JTextField(8);
	/**
	 * Placed in the header of the Info dialog, where each one replaces the open help page with the
	 * other language.
	 */
	private JButton btn_sv = new JButton(new ImageIcon("aajsys/bil/SV.bil")),
						      btn_en = new JButton(new ImageIcon("aajsys/bil/EN.bil"));
	private JOptionPane JOP = new JOptionPane();
	/**
	 * Kept as a field so Info can dispose the previous help dialog before it opens a new one.
	 */
	private JDialog idialog = new JDialog();
	private Font showseriffont = new Font ("Serif", Font.PLAIN, 15), 
							 showmonofont = new Font ("Monospaced", Font.BOLD, 12);
	/**
	 * IsMore1 marks the resistance and inductance group active, IsMore2 the leg group; both go to
	 * Climit and are saved in files.
	 */
	private boolean IsMore1, IsMore2;

	public Cselect()
	{

		bpanel.setPreferredSize(new Dimension(405,530));

		northbox.setLayout(new BoxLayout(northbox, BoxLayout.X_AXIS));
		westbox.setLayout(new BoxLayout(westbox,BoxLayout.Y_AXIS));
		southbox.setLayout(new BoxLayout(southbox, BoxLayout.X_AXIS));

		Errortxt.setFont(new Font("Arial", Font.PLAIN, 14));
		Errortxt.setForeground(Color.red);

		Mbtn.setBorderPainted(false);
		Mbtn.setContentAreaFilled(false);

		Dbtn.setBorderPainted(false);
		Dbtn.setContentAreaFilled(false);
		
		btn_en.setBorderPainted(false);
		btn_en.setContentAreaFilled(false);

		btn_sv.setBorderPainted(false);
		btn_sv.setContentAreaFilled(false);

		Mbtn.setToolTipText("Multiple unit");
		Dbtn.setToolTipText("Dissipation factor or internal resistance");
			
		btn_en.setToolTipText("In English");
		btn_sv.setToolTipText("In Swedish");

		// A null layout lets the setLocation and setSize calls in ClabelGen place each overlay at
		// pixel coordinates on the image.
		ED.setLayout(null);
		// Only the 'C' and 'T' options add the passed prefix label, so eprefix appears only beside
		// Cout and dprefix only beside Riout.
		ED.add(ClabelGen('C', Cout, 190, 120, 130, 25, eprefix));
		ED.add(ClabelGen('T', Riout, 120, 135, 130, 25, dprefix));
		ED.add(ClabelGen('L', Lcout, 35, 135, 130, 25, eprefix));
		ED.add(ClabelGen('r', Rlout, 280, 120, 130, 25, eprefix));
		ED.add(ClabelGen('L', Llout, 280, 135, 130, 25, eprefix));
		ED.add(ClabelGen('F', Filename, 13, 45, 400, 25, eprefix));
		ED.add(ClabelGen('I', Ideal, 320, 15, 68, 30, eprefix));

		northbox.add(Box.createRigidArea(new Dimension(-5,1)));
		northbox.add(ED);

		westbox.add(Box.createRigidArea(new Dimension(1,30)));
		westbox.add(CpanelGen('V', Ccpan, "Enter capacitance ", mprefix, Cin));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));
		// For the '1' and '2' rows CpanelGen adds only a More button and a spacer; the Cin and
		// mprefix arguments are restyled but not added again.
		westbox.add(CpanelGen('1', Bpan1, "", mprefix, Cin));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));
		// In the 'D' row the passed label Ritxt is the caption, so its text switches with the
		// dissipation factor mode.
		westbox.add(CpanelGen('D', Ripan, "", Ritxt, Riin));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));
		westbox.add(CpanelGen('O', Lcpan, "Enter internal inductance [nH]", mprefix, Lcin));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));
		westbox.add(CpanelGen('2', Bpan2, "", mprefix, Cin));
 		westbox.add(Box.createRigidArea(new Dimension(1,5)));		
		westbox.add(CpanelGen('M', Lmpan, "Select leg material Cu, Ni, Ag, Fe, Solder, Gold  ", mprefix, Lmatin));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));
		westbox.add(CpanelGen('O', Llpan, "Enter the total length of the legs [mm]", mprefix, Llenin));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));
		westbox.add(CpanelGen('O', Lwpan, "Enter the average diameter of the legs [mm]", mprefix, Lwidin));

		southbox.add(Subbtn);
		Subbtn.setToolTipText("Get the result");
		southbox.add(Box.createRigidArea(new Dimension(5,1)));
		southbox.add(Resbtn);
		Resbtn.setToolTipText("Reset More");
		southbox.add(Box.createRigidArea(new Dimension(15,1)));
		southbox.add(Errortxt);

		bpanel.add(northbox, BorderLayout.NORTH);
		bpanel.add(westbox, BorderLayout.WEST);
		bpanel.add(southbox, BorderLayout.SOUTH);

		winpanel.add(bpanel);

		// Every button reports to this one listener, and actionPerformed dispatches on the event
		// source.
		Mbtn.addActionListener(this);
		Dbtn.addActionListener(this);
		CIbtn.addActionListener(this);
		Lbtn.addActionListener(this);
		Subbtn.addActionListener(this);
		Resbtn.addActionListener(this);
		btn_en.addActionListener(this);
		btn_sv.addActionListener(this);

	}	

  /**
   * Returns a transparent panel at (x, y) of size sx by sy holding plabel plus either the passed
   * prefix label ('C', 'T') or a fixed unit label ('L' nH, 'r' mΩ). For 'F' and 'I' that unit
   * label stays empty, and those options restyle plabel instead.
   */
  private JPanel ClabelGen(char opt, JLabel plabel, int x,int y, int sx, int sy, JLabel eprefix)
	{

		JPanel lpanel = new JPanel();
		JLabel plabi = new JLabel();

		plabel.setFont(showmonofont);
		plabel.setForeground(new Color(255, 0, 255));
		plabi.setFont(showmonofont);
		plabi.setForeground(new Color(255, 0, 255));
		eprefix.setFont(showmonofont);
		eprefix.setForeground(new Color(255, 0, 255));

		if (opt == 'T')
		{
			plabi.setText("%");
		}
		if (opt == 'L')
		{
			plabi.setText("nH");
		}
		if (opt == 'r')
		{
			plabi.setText("m\u03A9");
		}
		if (opt == 'F')
		{
			plabel.setFont(new Font("Monospaced", Font.PLAIN, 14));
			plabel.setForeground(Color.blue);
      plabel.setHorizontalAlignment(SwingConstants.LEFT);
			// GridLayout lets the file name label fill the 400-pixel panel instead of shrinking to
			// its text.
			lpanel.setLayout(new GridLayout());
		}
		if (opt == 'I')
		{
			plabel.setFont(showmonofont);
			plabel.setForeground(new Color(255, 120, 0));
			plabel.setBorder(new LineBorder(new Color(255, 120, 0), 2));
		}

		if (opt == 'C')
		{
			lpanel.add(plabel);
			lpanel.add(eprefix);
		}
		else if (opt == 'T')
		{
			lpanel.add(plabel);
			lpanel.add(eprefix);
		}
		else
		{
			lpanel.add(plabel);
			lpanel.add(plabi);
		}
		lpanel.setOpaque(false);
		lpanel.setLocation(x,y);
		lpanel.setSize(sx,sy);

		return lpanel;

  }


  /**
   * Fills the given pane as one horizontal row chosen by tag and returns that same pane; a tag
   * matching no case leaves the row empty. Mbtn, Dbtn, CIbtn and Lbtn are single instances, and
   * Swing moves a component that is added to a second container, so each of these tags must be
   * used once.
   */
  private JPanel CpanelGen(char tag, JPanel pane, String ctxt, JLabel pref, JTextField pin)
  {

		// Caps the field size so BoxLayout does not stretch it across the row.
		pin.setMaximumSize(new Dimension(70,25));

		JLabel  sep = new JLabel(" "),
						clab = new JLabel(ctxt);

		clab.setFont(showseriffont);
		pref.setFont(showseriffont);
		pane.setLayout(new BoxLayout(pane, BoxLayout.X_AXIS));
  
		if (tag == 'V')
		{
			pane.add(clab);
			pane.add(pref);
			// The glue pushes the button and field to the right edge of the row.
			pane.add(Box.createHorizontalGlue());
			pane.add(Mbtn);
			pane.add(pin);
		}
	    
		if (tag == 'D')
		{
			pane.add(pref);
			pane.add(Box.createHorizontalGlue());
			pane.add(Dbtn);
			pane.add(pin);
		}

		if (tag == 'O')
		{
			pane.add(clab);
			pane.add(Box.createHorizontalGlue());
			pane.add(pin);
		}
 
		if (tag == 'M')
		{
			pane.add(clab);
			pane.add(Box.createHorizontalGlue());
			pane.add(pin);
			pane.setToolTipText("Type one letter: c, n, a, f, s or g");
		}

		if (tag == '1')
		{
			pane.add(CIbtn);
			pane.add(Box.createHorizontalGlue());
			pane.add(sep);
		}

		if (tag == '2')
		{
			pane.add(Lbtn);
			pane.add(Box.createHorizontalGlue());
			pane.add(sep);
		}

    return pane;

	}

	public void actionPerformed(ActionEvent e)
	{

		if (e.getSource() == Mbtn)
		{

			// Cycles the scale factor 1E-6 → 1E-9 → 1E-12 → 1E-6. The exact comparisons match only
			// these literals, so any other value, such as one loaded from a file, leaves the unit
			// unchanged.
			if (Cbag.Mtip == 1E-6)
			{
				Cbag.Mtip = 1E-9;
			}
			else if (Cbag.Mtip == 1E-9)
			{
				Cbag.Mtip = 1E-12;
			}
			else if (Cbag.Mtip == 1E-12)
			{
				Cbag.Mtip = 1E-6;
			}
			mprefix.setText("[" + Cbag.setCP() + "]");
			eprefix.setText(Cbag.setCP());

		}

		// Toggles the mode and relabels the row: DF true means Riin is a dissipation factor in %,
		// false means an internal resistance in mΩ.
		if (e.getSource() == Dbtn)
		{

			if (Cbag.DF)
			{
				Cbag.DF = false;
			}
			else
			{
				Cbag.DF = true;
			}

			if (Cbag.DF)
			{
				Ritxt.setText(tftxt);
				dprefix.setText("%");
			}
			else
			{
				Ritxt.setText(ritxt);
				dprefix.setText("m\u03A9");
			}
		}

		// Unlocks the group and clears IDEAL; only Resbtn (Reset) locks it again.
		if (e.getSource() == CIbtn)
		{

			SetEditBackground(Riin, true);
			SetEditBackground(Lcin, true);

			Errortxt.setText("");
			IsMore1 = true;
			Setideal(false);

		}

		if (e.getSource() == Lbtn)
		{

			SetEditBackground(Lmatin, true);
			SetEditBackground(Llenin, true);
			SetEditBackground(Lwidin, true);

			Errortxt.setText("");
			IsMore2 = true;
			Setideal(false);

		}

		if (e.getSource() == Subbtn)
		{
			Ccalculate();
		}

		if (e.getSource() == Resbtn)
		{
			// Reset(false) locks both optional groups, clears their flags and the remembered file
			// name, but leaves the capacitance value and unit as they are.
			Reset(false);
		}

		if (e.getSource() == btn_en)
		{
			Info("file:aajsys/help/Ien_C.htm");
		}
		
		if (e.getSource() == btn_sv)
		{
			Info("file:aajsys/help/Isv_C.htm");
		}

	}

	/**
	 * Climit reads and evaluates every field in its constructor. If Errorstr contains "error",
	 * nothing is updated but the message. Otherwise each non-empty result string goes to its label
	 * and its number to Cbag, with each optional group only when its flag is set, and any other
	 * non-empty Errorstr is still shown as a notice.
	 */
	private void Ccalculate()
	{
		Climit C = new Climit('C', Cbag.Mtip, Cin, Riin, Lcin, Lmatin,
													Llenin, Lwidin, Cbag.DF, IsMore1, IsMore2);
		
		Errortxt.setText("");
		if (C.Errorstr.indexOf("error") == -1)
		{
			if (C.Voutstr != "")
			{
				Cout.setText(C.Voutstr);
				Cbag.C = C.Vout;
			}
			if (IsMore1)
			{
				if (C.Xoutstr != "")
				{
					Riout.setText(C.Xoutstr);
					Cbag.Ri = C.Xout;
				}
				if (C.Youtstr != "")
				{
					Lcout.setText(C.Youtstr);
					Cbag.Li = C.Yout;
				}
			}
			if (IsMore2)
			{
				// Leg results are written back into the input fields, and only the first character
				// of the material text is kept in Cbag.Ml.
				if (C.LMoutstr != "")
				{
					Lmatin.setText(C.LMoutstr);
					Cbag.Ml = C.LMoutstr.charAt(0);
				}
				if (C.LLoutstr != "")
				{
					Llenin.setText(C.LLoutstr);
				}
				if (C.LWoutstr != "")
				{
					Lwidin.setText(C.LWoutstr);
					Cbag.Dl = C.LWout;
				}
				if (C.Rloutstr != "")
				{
					Rlout.setText(C.Rloutstr);
					Cbag.Rl = C.Rlout;
				}
				if (C.Lloutstr != "")
				{
					Llout.setText(C.Lloutstr);
					Cbag.Ll = C.Llout;
				}
			}
			if (C.Errorstr != "")
			{
				Errortxt.setText(C.Errorstr);
			}
		}
		else
		{
			Errortxt.setText(C.Errorstr);
		}

	}

	/**
	 * Reads a file written by Csavefile or Csaveasfile: the element line, the marker line, then
	 * twelve values in save order. A short first line naming another element produces "This is a
	 * …!". A missing line makes readLine return null, which parseDouble rejects with
	 * NullPointerException (caught), while parseBoolean turns it into false.
	 */
	public void Copenfile()
	{

		String file, filea;

		Errortxt.setText("");
		FileDialog entdia = new FileDialog(filewin, "Open element file", FileDialog.LOAD);
		entdia.setFile("*.ele");
		entdia.setVisible(true);
		file = entdia.getFile();
		filea = entdia.getDirectory() + entdia.getFile();

		if(file != null)
		{

			try(BufferedReader infile = new BufferedReader(new FileReader(filea)))
			{

				String str = infile.readLine();
				if (str.indexOf(Element) != -1 && str.length() < 10)
				{
					str = infile.readLine();
					if (str.indexOf("JEC[2310]#210281814#") != -1)
					{

						// Reset(true) first unlocks every optional field and sets both flags. The
						// flags are then overwritten from the file, and the fields of inactive
						// groups are locked again below.
						Reset (true);
						Cbag.C = Double.parseDouble(infile.readLine());
						Cbag.Mtip = Double.parseDouble(infile.readLine());
						Cbag.Ri = Double.parseDouble(infile.readLine());
						Cbag.Li = Double.parseDouble(infile.readLine());
						Cbag.Ll = Double.parseDouble(infile.readLine());
						Cbag.Rl = Double.parseDouble(infile.readLine());
						Lmatin.setText(infile.readLine());
						Llenin.setText(infile.readLine());
						Lwidin.setText(infile.readLine());
						Cbag.DF = Boolean.parseBoolean(infile.readLine());
						IsMore1 = Boolean.parseBoolean(infile.readLine());
						IsMore2 = Boolean.parseBoolean(infile.readLine());
			  		Filename.setText(entdia.getFile());
			  		Filepath.setText(entdia.getDirectory());
						Cin.setText(Double.toString(Cbag.C));
						mprefix.setText("[" + Cbag.setCP() + "]");
						eprefix.setText(Cbag.setCP());
						Riin.setText(String.format("%.3f",Cbag.Ri));
						// Li is shown multiplied by 1E9 to give the nH value; with the reset
						// default 1E-13 that gives 0.0001, printed as "0.000".
						Lcin.setText(String.format("%.3f",Cbag.Li*1E9));
						if (Cbag.DF)
						{
							Ritxt.setText(tftxt);
							dprefix.setText("%");
						}
						else
						{
							Ritxt.setText(ritxt);
							dprefix.setText("m\u03A9");
						}
						if (!IsMore1)
						{
							SetEditBackground(Riin, false);
							SetEditBackground(Lcin, false);
						}
						if (!IsMore2)
						{
							SetEditBackground(Lmatin, false);
							SetEditBackground(Llenin, false);
							SetEditBackground(Lwidin, false);
						}
						// Setideal(true) recomputes the IDEAL marker from the loaded flags before
						// Ccalculate refreshes every output.
						Setideal(true);
						Ccalculate();

					}
					else
					{
						Errortxt.setText("File format error");
					}
				}
				else if (str.length() < 10)
				{
					Errortxt.setText("This is a " + str + "!");
				}
				else
				{
					Errortxt.setText("File format error");
				}

			}
			catch(IOException | NumberFormatException | NullPointerException e)
			{
				Errortxt.setText("Error reading file " + entdia.getFile());
			}

		}

	}

	/**
	 * Overwrites the remembered file, or falls back to Csaveasfile when no file name is set, for
	 * example after a reset. The write order must match the reads in Copenfile line for line.
	 */
	public void Csavefile()
	{

		String filen;
		Errortxt.setText("");

		if (!Filename.getText().equals(""))
		{

			filen = Filepath.getText() + Filename.getText();
	  
			try
			{

				PrintWriter outfile = new PrintWriter(new BufferedWriter(new FileWriter(filen)));
		 		outfile.println(Element);
				outfile.println("JEC[2310]#210281814#");
				outfile.println(Cbag.C);
				outfile.println(Cbag.Mtip);
				outfile.println(Cbag.Ri);
				outfile.println(Cbag.Li);
				outfile.println(Cbag.Ll);
				outfile.println(Cbag.Rl);
				outfile.println(Lmatin.getText());
				outfile.println(Llenin.getText());
				outfile.println(Lwidin.getText());
				outfile.println(Cbag.DF);
				outfile.println(IsMore1);
				outfile.println(IsMore2);
				Errortxt.setText("File saved...");
				outfile.close();
				// PrintWriter does not throw on write failures, so checkError after close is the
				// only way they are reported; the catch covers only opening the FileWriter.
				if(outfile.checkError()) Errortxt.setText("Error writing file " + Filename.getText());

			}
			catch(IOException e)
			{
				Errortxt.setText("Error writing file " + Filename.getText());
			}

		}
		else
		{
			Csaveasfile();
		}

	}

	/**
	 * Same record as Csavefile, but the target comes from a dialog; a cancelled dialog returns
	 * null and nothing is written.
	 */
	public void Csaveasfile()
	{

		String filen, filea;
		Errortxt.setText("");
		FileDialog entdia = new FileDialog(filewin, "Save element file", FileDialog.SAVE);
		entdia.setFile("*.ele");
		entdia.setVisible(true);
		filen = entdia.getFile();
		filea = entdia.getDirectory() + entdia.getFile();

		if(filen != null)
		{

			try
			{

				PrintWriter outfile = new PrintWriter(new BufferedWriter(new FileWriter(filea)));
		 		outfile.println(Element);
				outfile.println("JEC[2310]#210281814#");  
				outfile.println(Cbag.C);
				outfile.println(Cbag.Mtip);
				outfile.println(Cbag.Ri);
				outfile.println(Cbag.Li);
				outfile.println(Cbag.Ll);
				outfile.println(Cbag.Rl);
				outfile.println(Lmatin.getText());
				outfile.println(Llenin.getText());
				outfile.println(Lwidin.getText());
				outfile.println(Cbag.DF);
				outfile.println(IsMore1);
				outfile.println(IsMore2);
			  // Remembering name and directory lets later Csavefile calls overwrite this file
			  // without a dialog.
			  Filename.setText(entdia.getFile());
				Filepath.setText(entdia.getDirectory());
				outfile.close();
				if(outfile.checkError()) Errortxt.setText("Error writing file " + entdia.getFile());

			}
			catch(IOException e)
			{
				Errortxt.setText("Error writing file " + entdia.getFile());
			}

		}

	}

	public void Capacitortype(byte type) // presets dissipation factor and internal inductance per type
	{

			// Every preset enables the resistance and inductance group; a type outside 1–8 enables
			// it but keeps the current texts.
			SetEditBackground(Riin, true);
			SetEditBackground(Lcin, true);

			Errortxt.setText("");
			IsMore1 = true;
			Setideal(false);

			switch(type)
			{
				case 1:
				{
					Riin.setText("0.15");
					Lcin.setText("0.8");
					break;
				}
				case 2:
				{
					Riin.setText("2.5");
					Lcin.setText("1.1");
					break;
				}
				case 3:
				{
					Riin.setText("0.02");
					Lcin.setText("0.9");
					break;
				}
				case 4:
				{
					Riin.setText("3");
					Lcin.setText("1");
					break;
				}
				case 5:
				{
					Riin.setText("0.04");
					Lcin.setText("5");
					break;
				}
				case 6:
				{
					Riin.setText("0.8");
					Lcin.setText("7");
					break;
				}
				case 7:
				{
					Riin.setText("0.5");
					Lcin.setText("7");
					break;
				}
				case 8:
				{
					Riin.setText("0.05");
					Lcin.setText("7");
					break;
				}
				default:
				{
				}
			}

		// The presets are dissipation factors, so DF mode is forced even if the form was in
		// resistance mode.
		Cbag.DF = true;
		Ritxt.setText(tftxt);
		dprefix.setText("%");

	}

	/**
	 * Loads the HTML page at the given URL string into a modal dialog owned by a hidden
	 * always-on-top frame so it opens in front. If loading fails, the error goes to Errortxt but
	 * the dialog still opens. Because the language buttons call Info from inside the open dialog,
	 * the first dispose replaces that dialog instead of stacking a new one.
	 */
	public void Info(String dir)
	{

		Errortxt.setText("");
  	idialog.dispose();

		JEditorPane jep = new JEditorPane();
		JPanel htmltop = new JPanel(),
			     htmlcap = new JPanel();
		JFrame jf = new JFrame();
		jf.setAlwaysOnTop(true);

		jep.setContentType("text/html");
		try
		{
			jep.setPage(dir);  
		}
		catch(IOException e)
		{
			Errortxt.setText("Error loading HTML " + dir);
		}
		jep.setPreferredSize(new Dimension(600,500));
		jep.setEditable(false);

		htmltop.setLayout(new BoxLayout(htmltop, BoxLayout.X_AXIS));
    htmltop.add(Box.createHorizontalGlue());
		htmltop.add(btn_en);
    htmltop.add(btn_sv);

		htmlcap.setPreferredSize(new Dimension(600,500));
		htmlcap.add(new JScrollPane(jep));

		JOP.setOptionType(JOptionPane.DEFAULT_OPTION);
  		Object[] mess = {htmltop, htmlcap};
		JOP.setMessage(mess);
    idialog = JOP.createDialog(jf, "Info...");
		idialog.setModal(true);
  	idialog.setVisible(true);
		// setVisible blocks until the modal dialog closes, so the owner frame is disposed only
		// afterwards.
		jf.dispose();

	}

	public void Initiate()
	{

		// Defaults are capacitance 1 at scale 1E-12; the Reset call then locks the optional groups
		// and shows IDEAL.
		Cbag.C = 1;
		Cbag.Mtip = 1E-12;
		mprefix.setText("[" + Cbag.setCP() + "]");
		eprefix.setText(Cbag.setCP());
		Cin.setText("1");
		Cout.setText("1");
		Cbag.DF = true;
		Ritxt.setText(tftxt);
		dprefix.setText("%");
		Reset(false);

	}
	
	/**
	 * Restores defaults for the optional values and fields. IsFile true leaves both groups
	 * editable with their flags set, so Copenfile can lock the inactive ones after reading; false
	 * locks them and clears the flags.
	 */
	private void Reset(boolean IsFile)
	{

		Cbag.Ri = 1E-3;
		Cbag.Li = 1E-13;
		Cbag.Ll = 1E-16;
		Cbag.Rl = 1E-4;
  	Cbag.DF = true;
		Ritxt.setText(tftxt);
		dprefix.setText("%");
  	Filename.setText("");
		Riout.setText("0");
		Lcout.setText("0");
		Llout.setText("0");
		Rlout.setText("0");
		Riin.setText("0");
		SetEditBackground(Riin, IsFile);
		Lcin.setText("0");
		SetEditBackground(Lcin, IsFile);
		Lmatin.setText("C");
		Cbag.Ml = 'C';
		SetEditBackground(Lmatin, IsFile);
		Llenin.setText("1.5");
		SetEditBackground(Llenin, IsFile);
		Lwidin.setText("2");
		Cbag.Dl = 2.0;
		SetEditBackground(Lwidin, IsFile);
		IsMore1 = IsFile;
		IsMore2 = IsFile;
		Setideal(true);
		Errortxt.setText("");

	}

	/**
	 * With reset true, no active group gives IDEAL shown and IsLeg false, and any active group
	 * hides IDEAL with IsLeg true. With reset false, IDEAL is always hidden. In both branches,
	 * IsMore1 set without IsMore2 makes IsLeg false.
	 */
	private void Setideal(boolean reset)
	{

		if (reset)
		{
			if (!IsMore1 && !IsMore2)
			{
				Ideal.setVisible(true);
				Cbag.IsIdeal = true;
				Cbag.IsLeg = false;
			}
			else
			{
				Ideal.setVisible(false);
				Cbag.IsIdeal = false;
				Cbag.IsLeg = true;
			}
  	
		  if (IsMore1 && !IsMore2)
			{
				Cbag.IsLeg = false;
			}
  	
		}
		else
		{
			Ideal.setVisible(false);
			Cbag.IsIdeal = false;
  		if (IsMore1 && !IsMore2)
			{
				Cbag.IsLeg = false;
			}
			else
			{
				Cbag.IsLeg = true;
			}
		}
  	
	}
  
	private void SetEditBackground(JTextField ed, boolean Value)
	{

		// The look and feel is detected by substring of its toString. Only Nimbus and Motif get
		// explicit locked or unlocked colours; other look and feels keep their default colours,
		// and only editability changes.
		String Look = UIManager.getLookAndFeel().toString();
		ed.setEditable(Value);
		if (!Value && Look.indexOf("NimbusLookAndFeel") != -1)
		{
			ed.setBackground(new Color(220, 220, 230));
		}
		if (!Value && Look.indexOf("MotifLookAndFeel") != -1)
		{
			ed.setBackground(new Color(90, 90, 100));
		}
		if (Value && Look.indexOf("NimbusLookAndFeel") != -1)
		{
			ed.setBackground(new Color(255, 255, 255));
		}
		if (Value && Look.indexOf("MotifLookAndFeel") != -1)
		{
			ed.setBackground(new Color(174, 178, 195));
		}

  }

	/**
	 * def is expected as "r@g@b@flag", e.g. "200@220@255@true" gives Color(200, 220, 255). A flag
	 * other than "true" or "0@0@0" leaves mcol null, and setBackground(null) returns each panel to
	 * its default colour. Input with no "@" changes nothing, and fewer than four parts shows the
	 * corrupt message.
	 */
	public void InitColor(String def)
	{
	
		Color mcol = null;

		if (def.indexOf("@") != -1)
		{
			String[] rgb = def.split("@");
			try
			{
				if (rgb[3].equals("true"))
				{
					if (!rgb[0].equals("0") || !rgb[1].equals("0") || !rgb[2].equals("0"))
					{
						mcol = new Color(Integer.parseInt(rgb[0]), Integer.parseInt(rgb[1]), Integer.parseInt(rgb[2]));
					}
				}
				northbox.setBackground(mcol);
		    westbox.setBackground(mcol);
				southbox.setBackground(mcol);
    		bpanel.setBackground(mcol);
				Ccpan.setBackground(mcol);
				Bpan1.setBackground(mcol);
				Ripan.setBackground(mcol);
				Lcpan.setBackground(mcol);
				Bpan2.setBackground(mcol);
				Lmpan.setBackground(mcol);
				Llpan.setBackground(mcol);
				Lwpan.setBackground(mcol);
				winpanel.setBackground(mcol);
			}
			catch (ArrayIndexOutOfBoundsException | NumberFormatException e)
			{
				JOptionPane.showMessageDialog(null, "OPT.txt is corrupt");
			}
		}

	}

}
