/*
 * Provides a Swing internal frame for an inductance element. The user enters a value with a
 * switchable unit multiplier and can unlock two groups of extra inputs: internal
 * resistance/capacitance, and material/leg/wire data. Calculate passes every field to Climit, and
 * the results go into the display labels and the static Lbag fields. Coiltype opens dialogs
 * (CoilAirWound, CoilWire) that solve one coil or wire quantity from the others, fill the main
 * fields and Lbag, then run the same calculation. Element files are plain text, one value per
 * line: the two save methods write them and Lopenfile reads them back in the same order. The
 * multiplier is kept in both Lbag.Mtip and the field M, and the IsMore1/IsMore2 flags decide which
 * fields are editable and what Setideal reports.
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

// *********************************************************************************

@SuppressWarnings("serial")
public class Lselect extends JInternalFrame implements ActionListener
	{
	/**
	 * Written as the first line of every saved element file; Lopenfile accepts a file only when
	 * its first line contains this text and is shorter than 10 characters.
	 */
	final  String Element    = "COIL";
    /**
     * The constructor puts the whole layout into this panel, and InitColor recolours it; the
     * scroll pane wraps it.
     */
    public JPanel winpanel   = new JPanel();					// Panel in the window
    public JScrollPane win   = new JScrollPane(winpanel);		// scrollpanel TOP - ScrollPane in InternalFrame

	/**
	 * Owner of the open and save FileDialogs; it is not made visible anywhere in this class.
	 */
	private JFrame       filewin = new JFrame();					// for save&open

	/**
	 * Set always-on-top in the constructor and used as the owner of every JOptionPane dialog and
	 * of the help dialog.
	 */
	private JFrame       joptop = new JFrame();

// *************************************************************** Panels

    private JPanel   bpanel = new JPanel(new BorderLayout());

	private JPanel northbox = new JPanel();
	private JPanel  westbox = new JPanel();
	private JPanel southbox = new JPanel();

	private JPanel      Ilpan = new JPanel();
	private JPanel     Bpan1  = new JPanel();
	private JPanel     Ripan  = new JPanel();
	private JPanel     Cipan  = new JPanel();
	private JPanel     Bpan2  = new JPanel();
	private JPanel     Lmpan  = new JPanel();
	private JPanel     Llpan  = new JPanel();
	private JPanel     Lwpan  = new JPanel();

// *************************************************************** Buttons

	private JButton     Mbtn = new JButton(new ImageIcon("aajsys/bil/MB.bil"));	// Multiple unit
	/**
	 * CIbtn unlocks the internal resistance and capacitance fields and sets IsMore1; Lbtn unlocks
	 * the material, leg length and wire diameter fields and sets IsMore2.
	 */
	private JButton    CIbtn = new JButton("More");	// Calculate [More] (CircuitInfo)
  private JButton     Lbtn = new JButton("More");	// Calculate [More]
	private JButton   Subbtn = new JButton("Calculate");	// Submit
	private JButton   Resbtn = new JButton("R"		  );	// Reset

	/**
	 * Image label that carries the result read-outs; the constructor gives it a null layout and
	 * places each ClabelGen panel on it at fixed pixel positions.
	 */
	private JLabel		   ED = new JLabel(new ImageIcon("aajsys/bil/LED210.bil"));// Electrical data
/**
 * Filepath plus Filename is the path Lsavefile writes to. Filepath is not added to any panel and
 * only stores the directory. An empty Filename makes saving fall back to Lsaveasfile.
 */
private JLabel    Filename = new JLabel();	//File name when ElementInfo is active
private JLabel    Filepath = new JLabel();	//Path to file name
	private JLabel        Lout = new JLabel();
	private JLabel      Riout  = new JLabel();
	private JLabel      Ciout  = new JLabel();
	private JLabel      Llout  = new JLabel();
	private JLabel      Rlout  = new JLabel();
	private JLabel      ILout  = new JLabel();
	private JLabel      IDout  = new JLabel();
	private JLabel      IRout  = new JLabel();
	private JLabel      ITout  = new JLabel();
	/**
	 * Public red status line. Most actions clear it first, then put an error or status text in it.
	 */
	public  JLabel    Errortxt = new JLabel();
    private JLabel      Ideal  = new JLabel("I D E A L");
	/**
	 * mprefix shows the multiplier in brackets beside the input label, and eprefix shows it bare
	 * beside the calculated inductance. Both are rebuilt from Lbag.setLP() whenever the multiplier
	 * changes.
	 */
	private JLabel    mprefix  = new JLabel();
	private JLabel    eprefix  = new JLabel();
	private JLabel      Ritxt  = new JLabel();
	private JLabel      Citxt  = new JLabel();

    /**
     * Read by Climit in Lcalculate. SetEditBackground locks or unlocks Riin and Ciin according to
     * IsMore1, and Lmatin, Llenin and Lwidin according to IsMore2.
     */
    private JTextField    Lin  = new JTextField(8);
    private JTextField   Riin  = new JTextField(8);
    private JTextField   Ciin  = new JTextField(8);
    private JTextField Lmatin  = new JTextField(8);
    private JTextField Llenin  = new JTextField(8);
    private JTextField Lwidin  = new JTextField(8);

    /**
     * Language buttons for the help dialog; Info moves them into that dialog, and each one loads
     * its own HTML page.
     */
    private JButton   btn_sv = new JButton(new ImageIcon("aajsys/bil/SV.bil"));
    private JButton   btn_en = new JButton(new ImageIcon("aajsys/bil/EN.bil"));

    /**
     * Reused for every help dialog: Info replaces its message and creates a fresh JDialog from it
     * on each call.
     */
    private JOptionPane  JOP = new JOptionPane();					// Information dialog
    private JDialog    idialog = new JDialog ();					// Information dialog

    /**
     * Prefixes that make JOptionPane render a label string as HTML: blue for the main quantities,
     * black for the wire and leg data.
     */
    private String     html1 = "<html><font face='Serif' color=#3300FF gray size='3'>";	// Blue, show
    private String     html2 = "<html><font face='Serif' color=#000000 size='3'>";	// Black, show

    /**
     * Copy of Lbag.Mtip used as the unit multiplier in the coil dialogs. It stays 0.0 until
     * Initiate, Lopenfile or the multiplier button sets it, and the coil formulas divide by it, so
     * one of these must run before the dialogs.
     */
    private double M;

	private Font showseriffont = new Font("Serif"     , Font.PLAIN, 15);
	private Font showmonofont  = new Font("Monospaced", Font.BOLD, 12);

	/**
	 * IsMore1 marks the resistance/capacitance group as in use, and IsMore2 the material/leg/wire
	 * group. Both are handed to Climit, written to element files and read by Setideal.
	 */
	private boolean IsMore1;
	private boolean IsMore2;
	/**
	 * Toggled after each successful dialog computation, so the solved value alternates between a
	 * short fixed-point form and a full-precision exponent form.
	 */
	private boolean IsScience;


// ***********************************************************************
    public Lselect()
        {
		 // Fixed preferred size for the whole layout, since the read-outs on ED below sit at
		 // absolute pixel positions.
		 bpanel.setPreferredSize(new Dimension(405,530));

		northbox.setLayout(new BoxLayout(northbox, BoxLayout.X_AXIS));
		 westbox.setLayout(new BoxLayout( westbox, BoxLayout.Y_AXIS));
		southbox.setLayout(new BoxLayout(southbox, BoxLayout.X_AXIS));

		joptop.setAlwaysOnTop(true);
		Errortxt.setFont(new Font("Arial", Font.PLAIN, 14));
		Errortxt.setForeground(Color.red);

		Mbtn  .setBorderPainted(false); Mbtn  .setContentAreaFilled(false);
		btn_en.setBorderPainted(false); btn_en.setContentAreaFilled(false);
		btn_sv.setBorderPainted(false); btn_sv.setContentAreaFilled(false);

		Mbtn  .setToolTipText("Multiple unit");
		btn_en.setToolTipText("In English");
		btn_sv.setToolTipText("In Swedish");
		ILout .setToolTipText("Length of the coil or length of the wire");
		IDout .setToolTipText("Diameter of the coil");
		ITout .setToolTipText("Number of turns of the coil");
		IRout .setToolTipText("Radial thickness of the coil");

		// Null layout, so each ClabelGen panel keeps exactly the location and size it was given.
		ED.setLayout(null);
		ED.      add(ClabelGen('L', Lout  , 160, 135, 130, 25, eprefix));		// Calculated inductance
		ED.      add(ClabelGen('r', Riout , 55 , 135, 130, 25, eprefix));     	// Inner resistance
		ED.      add(ClabelGen('c', Ciout , 125,  62, 130, 25, eprefix));    	// Interwinding capacitance
		ED.      add(ClabelGen('r', Rlout , 280, 120, 130, 25, eprefix));    	// Resistance leg
		ED.      add(ClabelGen('l', Llout , 280, 135, 130, 25, eprefix));    	// Inductance leg
		ED.      add(ClabelGen('e', ILout , 7  , 68 , 300, 25, eprefix));		// Coil length or wire length
		ED.      add(ClabelGen('e', IDout , 7  , 83 , 300, 25, eprefix));		// Coil diameter
		ED.      add(ClabelGen('e', ITout , 7  , 98 , 300, 25, eprefix));		// Number of turns
		ED.      add(ClabelGen('e', IRout , 7  , 113, 300, 25, eprefix));		// Radial thickness
		ED.      add(ClabelGen('F', Filename,13, 45 , 400, 25, eprefix));		// element filename
		ED.      add(ClabelGen('I', Ideal ,320 , 15 , 68 , 30, eprefix));		// ideal

		northbox.add(Box.createRigidArea(new Dimension(-5,1)));
		northbox.add(ED);

		westbox.add(Box.createRigidArea(new Dimension(1,30)));	// Upper vertical marginal
		// Each row comes from CpanelGen. Only mode 'V' adds its rtxt label and the multiplier
		// button. Modes '1' and '2' never add the field or label they receive, so passing Lin and
		// mprefix there only restyles them and places nothing twice.
		westbox.add(CpanelGen('V', Ilpan, "Enter inductance "			   , mprefix, Lin   ));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));	// Space
		westbox.add(CpanelGen('1', Bpan1, ""					         		   , mprefix, Lin   ));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));
		westbox.add(CpanelGen('O', Ripan, "Enter internal resistance [m\u03a9]", Ritxt  , Riin  ));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));
		westbox.add(CpanelGen('O', Cipan, "Enter internal capacitance [pF]"	   , Citxt  , Ciin  ));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));
		westbox.add(CpanelGen('2', Bpan2, ""					               	   , mprefix, Lin   ));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));
		westbox.add(CpanelGen('M', Lmpan, "Select wire material Cu, Ni, Ag, Fe, Solder, Gold  "  , mprefix, Lmatin));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));							// Space
		westbox.add(CpanelGen('O', Llpan, "Enter the total length of the legs [mm]", mprefix, Llenin));
		westbox.add(Box.createRigidArea(new Dimension(1,5)));
		westbox.add(CpanelGen('O', Lwpan, "Enter the average diameter of the wire [mm]"  , mprefix, Lwidin));

		southbox.add(Subbtn);
		Subbtn.setToolTipText("Get the result");
		southbox.add(Box.createRigidArea(new Dimension(5,1)));	// Space
		southbox.add(Resbtn);
		Resbtn.setToolTipText("Reset More");
		southbox.add(Box.createRigidArea(new Dimension(15,1)));	// Space
		southbox.add(Errortxt);

		bpanel.add(northbox, BorderLayout.NORTH);
		bpanel.add( westbox, BorderLayout.WEST );
		bpanel.add(southbox, BorderLayout.SOUTH);


		winpanel.add(bpanel);	// Inlägg

                // Every button shares this frame as its listener; actionPerformed tells them apart
                // by event source.
                Mbtn .addActionListener(this);
                CIbtn.addActionListener(this);
                Lbtn .addActionListener(this);
                Subbtn.addActionListener(this);
				Resbtn.addActionListener(this);
                btn_en.addActionListener(this);
                btn_sv.addActionListener(this);
        }

// ************************************************************************
private JPanel ClabelGen(char mode, JLabel irtxt, int xpos, int ypos, int bwidth, int bheight, JLabel butxt)
		{
		// Builds a transparent panel holding the caller's value label and a unit label, sized and
		// placed for ED's null layout. The mode picks the unit text: 'r' milliohm, 'c' pF and 'l'
		// nH. Mode 'L' uses butxt, the shared multiplier label, as its unit instead. Labels are
		// styled here, so a label passed to several calls, such as eprefix, takes the latest
		// styling but is added only where the mode is 'L'.
		irtxt.setFont(showmonofont);
		irtxt.setForeground(new Color(255, 0, 255));

		JPanel showpanel = new JPanel();
		JLabel showtxt = new JLabel();	showtxt.setFont(showmonofont);	showtxt.setForeground(new Color(255, 0, 255));
		butxt .setFont(showmonofont);
		butxt .setForeground(new Color(255, 0, 255));

		// The 'e' geometry read-outs are drawn black; every other mode keeps magenta unless
		// restyled below.
		if(mode == 'e')	{irtxt.setForeground(Color.black); showtxt.setForeground(Color.black);}

		if(mode == 'r')	showtxt.setText("m\u03a9");
		if(mode == 'c')	showtxt.setText("pF");
		if(mode == 'l')	showtxt.setText("nH");
		// 'e' and 'F' leave the unit empty or unused, left-align the value and switch the panel to
		// GridLayout so the text fills the given width.
		if(mode == 'e')	{showtxt.setText("");
						 irtxt.setHorizontalAlignment(SwingConstants.LEFT);
 						 showpanel.setLayout(new GridLayout());
		}
		if(mode == 'F')	{irtxt.setFont(new Font("Monospaced", Font.PLAIN, 14));
						 irtxt.setForeground(Color.blue);
						 irtxt.setHorizontalAlignment(SwingConstants.LEFT);
 						 showpanel.setLayout(new GridLayout());
		}
		// 'I' marks the ideal indicator with an orange frame drawn around the label itself.
		if(mode == 'I')	{irtxt.setFont(showmonofont);
						 irtxt.setForeground(new Color(255, 120, 0));
						 irtxt.setBorder(new LineBorder(new Color(255, 120, 0), 2));
		}

		if(mode == 'L')	{showpanel.add(irtxt); showpanel.add(butxt); }
		else			{showpanel.add(irtxt); showpanel.add(showtxt);}


		showpanel.setOpaque(false);
		// Location and size are set by hand because ED has no layout manager; without them the
		// panel would keep zero size and not appear.
		showpanel.setLocation(xpos, ypos);
		showpanel.setSize(bwidth,bheight);

		return showpanel;
		}
// ************************************************************************
private JPanel CpanelGen(char mode, JPanel panel, String tekst, JLabel rtxt, JTextField itxt )
		{
		// Caps the field width so BoxLayout does not stretch it across the row.
		itxt.setMaximumSize(new Dimension(70, 25));

		JLabel gap   = new JLabel(" ");
		JLabel txt   = new JLabel(tekst); txt   .setFont(showseriffont);
		rtxt .setFont(showseriffont);

		// Row contents by mode. 'V' holds the text, the multiplier label, glue, the multiplier
		// button and the field. 'O' holds the text, glue and the field, and 'M' is the same plus a
		// tooltip. '1' and '2' hold only the CIbtn or Lbtn button. Any other mode returns the
		// panel empty.
		panel.setLayout(new BoxLayout(panel, BoxLayout.X_AXIS));
		if(mode == 'V')	{panel.add(txt); panel.add(rtxt); panel.add(Box.createHorizontalGlue());panel.add(Mbtn);panel.add(itxt);}
		if(mode == 'O')	{panel.add(txt); panel.add(Box.createHorizontalGlue());panel.add(itxt);}
		if(mode == 'M')	{panel.add(txt); panel.add(Box.createHorizontalGlue());panel.add(itxt); panel.setToolTipText("Type one letter: c, n, a, f, s or g");}
 		if(mode == '1')	{panel.add(CIbtn); panel.add(Box.createHorizontalGlue());panel.add(gap);}
 		if(mode == '2')	{panel.add(Lbtn);  panel.add(Box.createHorizontalGlue());panel.add(gap);}
		return panel;
		}
// *******************************************************************
public void actionPerformed(ActionEvent e)
	{
	// Cycles the multiplier 1e-3, then 1e-6, then 1e-9, then back to 1e-3, keeping M equal to
	// Lbag.Mtip. The tests use exact equality; a value read back from a file still matches because
	// Double.toString and Double.parseDouble round-trip. Any other value matches no branch, so
	// Mtip and M stay unchanged and only the prefix labels are refreshed.
	if(e.getSource() == Mbtn)
		{
		if(Lbag.Mtip == 1e-3)	{Lbag.Mtip = 1e-6;			M = 1e-6; }
		else
		if(Lbag.Mtip == 1e-6)	{Lbag.Mtip = 1e-9;			M = 1e-9; }
		else
		if(Lbag.Mtip == 1e-9)	{Lbag.Mtip = 1e-3;			M = 1e-3; }
		mprefix.setText("[" + Lbag.setLP() + "]");
		eprefix.setText(    Lbag.setLP()  );
		}
	if(e.getSource() ==  CIbtn)
		{
		// Unlocks the resistance and capacitance inputs and marks them in use. Setideal(false)
		// then hides the ideal marker and updates the Lbag flags for the new combination.
		SetEditBackground(Riin, true);
		SetEditBackground(Ciin, true);
		Errortxt.setText("");
		IsMore1 = true;
		Setideal(false);
		}
	if(e.getSource() ==  Lbtn)
		{
		// Same for the material, leg length and wire diameter inputs, tracked by IsMore2.
		SetEditBackground(Lmatin, true);
		SetEditBackground(Llenin, true);
		SetEditBackground(Lwidin, true);
		Errortxt.setText("");
		IsMore2 = true;
		Setideal(false);
		}
	if(e.getSource() == Subbtn) Lcalculate();
	// The reset button passes false, which locks both extra groups and clears the IsMore flags.
	if(e.getSource() == Resbtn)	Reset(false);
	if(e.getSource() == btn_en)	Info("file:aajsys/help/Ien_L.htm");	// English
	if(e.getSource() == btn_sv)	Info("file:aajsys/help/Isv_L.htm");	// Swedish
	}
// ************************************************************************
	private void Lcalculate()
			{	Climit Lcal = new Climit('L',Lbag.Mtip,Lin,Riin,Ciin,Lmatin,Llenin,Lwidin,true,IsMore1,IsMore2);
				// Climit receives the current multiplier, all six input fields and both IsMore
				// flags. An Errorstr containing "error" rejects the whole result and is only
				// displayed. Otherwise the outputs are copied into their labels and into Lbag: the
				// IsMore1 outputs only when that flag is set, and the IsMore2 outputs only when
				// that one is. Any other Errorstr is still shown as a notice.
				Errortxt.setText("");

				if(Lcal.Errorstr.indexOf("error") == -1)
					{	if(Lcal.Voutstr != ""){Lout.setText(Lcal.Voutstr);Lbag.L = Lcal.Vout;}
						if(IsMore1)
							{
							if(Lcal.Xoutstr != ""){Riout.setText(Lcal.Xoutstr);Lbag.Ri = Lcal.Xout;}
							if(Lcal.Youtstr != ""){Ciout.setText(Lcal.Youtstr);Lbag.Ci = Lcal.Yout;}
							}
						if(IsMore2)
							{
							// Only the first character of the returned material text is kept in
							// Lbag.Ml.
							if(Lcal.LMoutstr != ""){Lmatin.setText(Lcal.LMoutstr);Lbag.Ml = Lcal.LMoutstr.charAt(0);}
							// The leg length is written back to its field, but no Lbag value is
							// set from it here.
							if(Lcal.LLoutstr != ""){Llenin.setText(Lcal.LLoutstr);}
							if(Lcal.LWoutstr != ""){Lwidin.setText(Lcal.LWoutstr);Lbag.Dl = Lcal.LWout;}
							if(Lcal.Rloutstr != ""){Rlout .setText(Lcal.Rloutstr);Lbag.Rl = Lcal.Rlout;}
							if(Lcal.Lloutstr != ""){Llout .setText(Lcal.Lloutstr);Lbag.Ll = Lcal.Llout;}
							}

						if(Lcal.Errorstr != "")	Errortxt.setText(Lcal.Errorstr);
					}
				else	Errortxt.setText(Lcal.Errorstr);
			}
// ************************************************************************
public void Lopenfile()
			{	Errortxt.setText("");
				// FileDialog is modal, so setVisible returns only after a choice or a cancel, and
				// getFile() is null on cancel. Openfile is built before that test but is used only
				// when a file was chosen.
				FileDialog flod = new FileDialog(filewin, "Open element file",FileDialog.LOAD);
				flod.setFile("*.ele");
				flod.setVisible(true);
				String tname = flod.getFile(); 				// Full name
				String Openfile = flod.getDirectory() + flod.getFile();

				if (tname != null)
					{ 	try(BufferedReader rfile = new BufferedReader(new FileReader(Openfile)))
						{	String Elementtype = rfile.readLine();

							// Expected layout, one item per line: element type, a fixed marker
							// line, then L, Mtip, Ri, Ci, Ll and Rl as doubles. Next come the
							// material, leg length and wire diameter texts, then IsMore1 and
							// IsMore2. A short type line without "COIL" is echoed back as the
							// file's element type; a line of 10 or more characters is a format
							// error.
							if(Elementtype.indexOf(Element) != -1 && Elementtype.length() < 10)
								{
								// The second line must contain the same fixed marker string that
								// both save methods write.
								if(rfile.readLine().indexOf("JEC[2310]#210281814#") != -1)
									{
									// Reset(true) clears the results and unlocks every field
									// before loading, so afterwards only the loaded flags decide
									// which fields get locked.
									Reset(true);
									// A missing line makes readLine return null, so parseDouble or
									// indexOf throws, and a non-numeric line throws
									// NumberFormatException. Both land in the catch below,
									// possibly after Reset has already cleared the form.
									Lbag.L    	    =Double.parseDouble(rfile.readLine());
									Lbag.Mtip        				=Double.parseDouble(rfile.readLine());
									M = Lbag.Mtip;
									Lbag.Ri   	    =Double.parseDouble(rfile.readLine());
									Lbag.Ci   	 	=Double.parseDouble(rfile.readLine());
									Lbag.Ll   	 	=Double.parseDouble(rfile.readLine());
									Lbag.Rl   	 	=Double.parseDouble(rfile.readLine());
									Lmatin  .setText(	rfile.readLine());
									Llenin  .setText(	rfile.readLine());
									Lwidin  .setText(	rfile.readLine());

									// Boolean.parseBoolean gives false for anything but "true" in
									// any letter case, so a damaged flag line locks its group
									// instead of failing.
									IsMore1          							=           Boolean.parseBoolean(rfile.readLine());
									IsMore2          							=           Boolean.parseBoolean(rfile.readLine());

									Filename.setText(flod.getFile());
									Filepath.setText(flod.getDirectory());

									// Next calculation with suited parameters

									Lin     .setText(	Lbag.L+"");
									mprefix .setText("[" + Lbag.setLP() + "]");
									eprefix .setText(    Lbag.setLP()  );
									// Ri and Ci are scaled by 1e3 and 1e12 for the input fields;
									// for example, a stored Ci of 2.5E-12 shows as 2.500.
									Riin  	.setText(	String.format("%.3f",Lbag.Ri*1e3));
									Ciin    .setText(	String.format("%.3f",Lbag.Ci*1e12));
									if(!IsMore1)
										{
										SetEditBackground(Riin, false);
										SetEditBackground(Ciin, false);
										}
									if(!IsMore2)
										{
										SetEditBackground(Lmatin, false);
										SetEditBackground(Llenin, false);
										SetEditBackground(Lwidin, false);
										}
									// Setideal(true) derives the ideal marker and Lbag flags from
									// the loaded IsMore values, then Lcalculate recomputes every
									// output from the restored fields.
									Setideal(true);
									Lcalculate();
									}
								else Errortxt.setText("File format error");
								}
							else if(Elementtype.length() < 10)	Errortxt.setText("This is a " +Elementtype + "!");
							else								Errortxt.setText("File format error");
							}
						catch(IOException | NumberFormatException | NullPointerException iofe){	Errortxt.setText("Error reading file " + flod.getFile());}
					}
		}
// ************************************************************************
public void Lsavefile()
			{	Errortxt.setText("");
				// Filename is cleared by Reset and set only by opening or save-as, so an empty one
				// sends the user to the save-as dialog.
				if(!Filename.getText().equals(""))
				{
				String lagranamn = Filepath.getText() + Filename.getText();
					try{
						// The write order must match, item for item, the order Lopenfile reads
						// back.
						PrintWriter outfile = new PrintWriter (new BufferedWriter (new FileWriter(lagranamn)));
						outfile.println(Element);
						outfile.println("JEC[2310]#210281814#");
						outfile.println(Lbag.L);
						outfile.println(Lbag.Mtip);
						outfile.println(Lbag.Ri);
						outfile.println(Lbag.Ci);
						outfile.println(Lbag.Ll);
						outfile.println(Lbag.Rl);
						outfile.println( Lmatin.getText());
						outfile.println( Llenin.getText());
						outfile.println( Lwidin.getText());

						outfile.println(IsMore1);
						outfile.println(IsMore2);

						// The success text is set before closing and replaced if checkError
						// reports a failure. PrintWriter records write errors instead of throwing
						// them; only opening the FileWriter throws IOException.
						Errortxt.setText("File saved...");

						outfile.close();
						if(outfile.checkError()) Errortxt.setText("Error writing file " + Filename.getText() );
						}
					catch(IOException iofe){ Errortxt.setText("Error writing file " + Filename.getText() );}
					}
				else Lsaveasfile();
			}
// ************************************************************************
public void Lsaveasfile()
			{
				Errortxt.setText("");
				// Writes the same sequence as Lsavefile. On success it also stores the chosen name
				// and directory, so later plain saves of this element go straight to that file.
				FileDialog save_fd = new FileDialog (filewin, "Save element file", FileDialog.SAVE);
				save_fd.setFile("*.ele");
				save_fd.setVisible(true);
				String tname = save_fd.getFile();
				String Savefile = save_fd.getDirectory() + save_fd.getFile();

				if(tname != null)
					{ 	try{
						PrintWriter outfile = new PrintWriter (new BufferedWriter (new FileWriter(Savefile)));
						outfile.println(Element);
						outfile.println("JEC[2310]#210281814#");
						outfile.println(Lbag.L);
						outfile.println(Lbag.Mtip);
						outfile.println(Lbag.Ri);
						outfile.println(Lbag.Ci);
						outfile.println(Lbag.Ll);
						outfile.println(Lbag.Rl);
						outfile.println(Lmatin.getText());
						outfile.println( Llenin.getText());
						outfile.println( Lwidin.getText());

						outfile.println(IsMore1);
						outfile.println(IsMore2);

						Filename.setText(save_fd.getFile());
						Filepath.setText(save_fd.getDirectory());

						outfile.close();
						if(outfile.checkError()) Errortxt.setText("Error writing file " + save_fd.getFile());
				}
				catch(IOException iofe){ Errortxt.setText("Error writing file " + save_fd.getFile());}
			}
		}
// ************************************************************************

// ************************************************************************

public void Coiltype(byte kind)
			{
			// Offers the quantities for the chosen coil kind. The index of the pressed button
			// becomes CImode, so the label order must match the CImode branches: 0 inductance, 1
			// length, 2 diameter, 3 turns, 4 radial thickness. Kinds 1 and 2 go to CoilAirWound
			// and kinds 3 and 4 to CoilWire, as that method's kind 1 or 2. Any other kind, or
			// closing the dialog, does nothing.
			int Sjekk = 0; String[] Coilchoise;
			switch(kind)
				{
				default: break;
				case 1: 	Coilchoise = new String[]{"Inductance","Length","Diameter","Number of turns"};
							Sjekk =JOptionPane.showOptionDialog(joptop,"Select type of quantity","Air wounded coil...",JOptionPane.DEFAULT_OPTION,JOptionPane.PLAIN_MESSAGE,null,Coilchoise, Coilchoise[0]);
							if (Sjekk != JOptionPane.CLOSED_OPTION) CoilAirWound(((byte) 1),Sjekk);
					break;
				case 2: 	Coilchoise = new String[]{"Inductance","Length","Diameter","Number of turns","Radial thickness"};
							Sjekk =JOptionPane.showOptionDialog(joptop,"Select type of quantity","Air-wound and multi-layered coil...",JOptionPane.DEFAULT_OPTION,JOptionPane.PLAIN_MESSAGE,null,Coilchoise, Coilchoise[0]);
							if (Sjekk != JOptionPane.CLOSED_OPTION) CoilAirWound(((byte) 2),Sjekk);
					break;
				case 3: 	Coilchoise = new String[]{"Inductance","Length"};
							Sjekk =JOptionPane.showOptionDialog(joptop,"Select type of quantity","Straight HF wire...",JOptionPane.DEFAULT_OPTION,JOptionPane.PLAIN_MESSAGE,null,Coilchoise, Coilchoise[0]);
							if (Sjekk != JOptionPane.CLOSED_OPTION) CoilWire(((byte) 1),Sjekk);
					break;
				case 4: 	Coilchoise = new String[]{"Inductance","Length"};
							Sjekk =JOptionPane.showOptionDialog(joptop,"Select type of quantity","Straight HF wire and ground plane...",JOptionPane.DEFAULT_OPTION,JOptionPane.PLAIN_MESSAGE,null,Coilchoise, Coilchoise[0]);
							if (Sjekk != JOptionPane.CLOSED_OPTION) CoilWire(((byte) 2),Sjekk);
					break;
				}
			}

// ************************************************************************ Coil: Air-wound, single/multi-layer
private void CoilAirWound(byte kind, int CImode)
		{
		// The fields are created once per call and reused by every pass of the dialog loop, so
		// values typed or computed in one pass reappear in the next. CalcGen('R') turns the field
		// of the quantity being solved read-only, and Tout is a read-only output for the turn
		// spacing.
		int			dsign = 0;
		Errortxt.setText("");
		IsScience = false;
		String ShowPrefix = mprefix.getText();

		JTextField 					Lsvar = CalcGen('O',new JTextField("0"));
		JTextField 					Lvar  = CalcGen('O',new JTextField("0"));
		JTextField 					Dvar  = CalcGen('O',new JTextField("0"));
		JTextField 					Tvar  = CalcGen('O',new JTextField("1"));
		JTextField 					Rvar  = CalcGen('O',new JTextField("0"));
		JTextField 					Fvar  = CalcGen('O',new JTextField(""));
		JTextField 					Tout  = CalcGen('T',new JTextField());

		JTextField Matvar  = CalcGen('M',new JTextField("C"));
		JTextField Legvar  = CalcGen('O',new JTextField("5"));
		JTextField Wirevar = CalcGen('O',new JTextField("0.5"));

		JLabel spr = new JLabel(" ");
		JLabel rel = new JLabel(); 	rel.setFont(new Font("Arial", Font.PLAIN, 12));
									rel.setForeground(Color.red);

	  	if(CImode == 0)	Lsvar = CalcGen('R',Lsvar);
	  	if(CImode == 1)	 Lvar = CalcGen('R',Lvar );
	  	if(CImode == 2)	 Dvar = CalcGen('R',Dvar );
	  	if(CImode == 3)	 Tvar = CalcGen('R',Tvar );
	  	if(CImode == 4)	 Rvar = CalcGen('R',Rvar );
	  	// The multi-layer form starts with an empty turns field; when it is still empty after a
	  	// calculation, the kind 2 branches fill it with Ilimit's Tout marked "(estimated)".
	  	if(kind == 2) Tvar.setText("");

		// Repeats until Cancel or close. Each OK recomputes from the current field values, writes
		// the results into the main form and Lbag, and shows the dialog again with the solved
		// field updated.
		do	{

			// The kind 1 form has a read-only spacing row and no radial thickness. The kind 2 form
			// adds radial thickness and resonant frequency instead. Both arrays are rebuilt each
			// pass so the inductance label picks up the current ShowPrefix; spr gives a blank line
			// and rel the red message line.
			Object[] SvarFelt =	{html1 + "Inductance "			+ ShowPrefix, Lsvar,
								 html1 + "Length of coil [mm]"						, Lvar,
								 html1 + "Outer diameter of coil [mm]"				, Dvar,
								 html1 + "Number of turns"							, Tvar,
								 html1 + "Space between turns [mm]"					, Tout,
								 html2 + "Select wire material Cu, Ni, Ag, Fe, Solder or Gold "  , Matvar,
								 html2 + "The total length of the legs [mm]"		, Legvar,
								 html2 + "The average diameter of the wire [mm]"	, Wirevar, spr, rel };

			Object[] SEN =	{ html1 + "Inductance "			+ ShowPrefix, Lsvar,
							  html1 + "Length of coil [mm]"						, Lvar,
							  html1 + "Outer diameter of coil [mm]"				, Dvar,
							  html1 + "Number of turns (may be excluded)"		, Tvar,
							  html1 + "Radial thickness of the coil [mm]"		, Rvar,
							  html1 + "Resonant frequency (can be excluded) [kHz]"	, Fvar,
							  html2 + "Select wire material Cu, Ni, Ag, Fe, Solder or Gold "  , Matvar,
							  html2 + "The total length of the legs [mm]"		, Legvar,
							  html2 + "The average diameter of the wire [mm]"	, Wirevar, spr, rel };

			if(kind == 1) dsign = JOptionPane.showConfirmDialog(joptop,SvarFelt,"Insert required values...",JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE,null);
			if(kind == 2) dsign = JOptionPane.showConfirmDialog(joptop,SEN,     "Insert required values...",JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE,null);

			if(dsign == JOptionPane.OK_OPTION)	{
							rel.setText("");
							if(kind == 1)	{
											// Rvar is not on the kind 1 form, so it is filled with
											// this fixed marker text before being passed to
											// Ilimit.
											Rvar.setText("N#O#R#M#A#L#T#U#R#N");

										if(CImode == 0)
											{
											// The solved field is read-only, so before validation
											// it is overwritten with 1e-13/M (1e-4 when M is 1e-9)
											// instead of whatever the previous pass displayed.
											Lsvar.setText(""+(1e-13/M));
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Dvar,Rvar,Tvar,Fvar,Matvar,Legvar,Wirevar);

												if(Lkoil.Errorstr.indexOf("error") == -1)
													{
													// Single-layer formula in the dialog's units: L =
													// 8e-9·D²·T²/(3D + 9l). Example: D = 10, T = 10, l =
													// 20 gives 8e-5/210 ≈ 3.81e-7, shown as 380.95 when
													// M is 1e-9.
													double Lx 	    = (8e-9*Lkoil.Dout*Lkoil.Dout*Lkoil.Tout*Lkoil.Tout)/(3*Lkoil.Dout+9*Lkoil.Lout);
													// Spacing per turn is the coil length minus T+1 wire
													// diameters, shared among T turns, floored at 0.02.
													// Example: l = 20, T = 10, wire 0.5 gives (20 −
													// 5.5)/10 = 1.45. The floored value feeds CoilCap.
													double Tdiff 	= (Lkoil.Lout - ((Lkoil.Tout + 1)*Lkoil.LWout))/Lkoil.Tout;
													if(Tdiff <= 0.02) Tdiff = 0.02;

													// The first successful pass shows Lx/M to two
													// decimals, the next shows Lx itself in %.16e, and
													// so on alternately. The label update at the end of
													// the pass follows the same switch.
													if(IsScience)
														{
														Lsvar.setText(String.format("%.16e",(Lx)));
														IsScience = false;
														}
													else{
														Lsvar.setText(String.format("%.2f",(Lx	/M)));
														IsScience = true;
														}

														Tout.setText(String.format("%.3f",(Tdiff)));

														// The main inductance field gets Lx/M in the current
														// multiplier unit; Riin and Ciin get the InnerRes
														// and CoilCap results. All three use %.6e.
														Lin  .setText(String.format("%.6e",(Lx	/M)));
														Riin .setText(String.format("%.6e",(InnerRes('S',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout))));
                                                        Ciin .setText(String.format("%.6e",(CoilCap(Lx,Lkoil.Lout,Lkoil.Dout,Lkoil.Llout,Lkoil.LLout,Lkoil.LWout,Lkoil.Tout,Tdiff))));
														Lmatin.setText(""+Lkoil.Mout);
														Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
														Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

														// Lbag.L gets Lx itself, not Lx/M.
														Lbag.L= Lx;
														Lbag.Ri=InnerRes('S',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout);
														Lbag.Ci=CoilCap(Lx,Lkoil.Lout,Lkoil.Dout,Lkoil.Llout,Lkoil.LLout,Lkoil.LWout,Lkoil.Tout,Tdiff);
														Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
														Lbag.Ll= Lkoil.Llout;
														Lbag.Rl= Lkoil.Rlout;

														// The geometry read-outs on ED show the values just
														// used; IRout stays hidden for a single-layer coil.
														ILout.setText("l = " + String.format("%.2f",(Lkoil.Lout)));ILout.setVisible(true);
														IDout.setText("d = " + String.format("%.2f",(Lkoil.Dout)));IDout.setVisible(true);
														ITout.setText("t = " + String.format("%.1f",(Lkoil.Tout)));ITout.setVisible(true);
                                                        IRout.setVisible(false);

													// A notice from Ilimit without "error" appears in
													// the dialog's red line; one containing "error"
													// skips every result above.
													if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
														}
												else rel.setText(Lkoil.Errorstr);
											}

										if(CImode == 1)
											{
											// Length is the solved quantity here, so its read-only
											// field is preset to 0.01 before validation.
											Lvar .setText("0.01");
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Dvar,Rvar,Tvar,Fvar,Matvar,Legvar,Wirevar);

											if(Lkoil.Errorstr.indexOf("error") == -1)
												{
													// The single-layer formula solved for length: l =
													// (8e-9·D²·T² − 3·D·L)/(9·L), with L = Iout·M.
													// Example: L = 3.81e-7, D = 10, T = 10 gives
													// 6.857e-5/3.429e-6 ≈ 20, inverting the inductance
													// example.
													double Lx 	 	= ((8e-9*Lkoil.Dout*Lkoil.Dout*Lkoil.Tout*Lkoil.Tout) - (3*Lkoil.Dout*Lkoil.Iout*M))/(9*Lkoil.Iout*M);
													// The spacing here uses the solved length Lx instead
													// of Lkoil.Lout.
													double Tdiff 	= (Lx - ((Lkoil.Tout + 1)*Lkoil.LWout))/Lkoil.Tout;
													if(Tdiff <= 0.02) Tdiff = 0.02;

													if(IsScience)
														{
														Lvar.setText(String.format("%.16e",(Lx)));
														IsScience = false;
														}
													else{
														Lvar.setText(String.format("%.2f",(Lx)));
														IsScience = true;
														}

														Tout.setText(String.format("%.3f",(Tdiff)));

														Lin  .setText(String.format("%.6e",(Lkoil.Iout)));
														Riin .setText(String.format("%.6e",(InnerRes('S',Lx,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout))));
                                                        Ciin .setText(String.format("%.6e",(CoilCap(Lkoil.Iout*M,Lx,Lkoil.Dout,Lkoil.Llout,Lkoil.LLout,Lkoil.LWout,Lkoil.Tout,Tdiff))));
														Lmatin.setText(""+Lkoil.Mout);
														Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
														Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

														// Lbag.L takes the requested inductance Iout·M.
														Lbag.L= Lkoil.Iout*M;
														Lbag.Ri=InnerRes('S',Lx,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout);
														Lbag.Ci=CoilCap(Lkoil.Iout*M,Lx,Lkoil.Dout,Lkoil.Llout,Lkoil.LLout,Lkoil.LWout,Lkoil.Tout,Tdiff);
														Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
														Lbag.Ll= Lkoil.Llout;
														Lbag.Rl= Lkoil.Rlout;

														ILout.setText("l = " + String.format("%.2f",(Lx)));ILout.setVisible(true);
														IDout.setText("d = " + String.format("%.2f",(Lkoil.Dout)));IDout.setVisible(true);
														ITout.setText("t = " + String.format("%.1f",(Lkoil.Tout)));ITout.setVisible(true);
														IRout.setVisible(false);

												if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
													}
											else rel.setText(Lkoil.Errorstr);
											}

										if(CImode == 2)
											{
											Dvar .setText("1");
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Dvar,Rvar,Tvar,Fvar,Matvar,Legvar,Wirevar);

											if(Lkoil.Errorstr.indexOf("error") == -1)
												{
													// Solving L·(3D + 9l) = 8e-9·D²·T² as a quadratic in
													// D and taking the positive root gives D = Rx/2 +
													// √(Rx²/4 + 9·L·l/(8e-9·T²)), where Rx =
													// 3L/(8e-9·T²). The constants 3.75e8 and 1.125e9 are
													// 3/8e-9 and 9/8e-9. Example: L = 3.81e-7, T = 10, l
													// = 20 gives Rx ≈ 1.43 and D ≈ 10.
													double Rx 	    = Lkoil.Iout*M*3.75e8/(Lkoil.Tout*Lkoil.Tout);
										     		double Dx       = (Rx/2.0)+Math.sqrt((Rx*Rx)/4.0+Lkoil.Iout*M*Lkoil.Lout*1.125e9/(Lkoil.Tout*Lkoil.Tout));
													double Tdiff 	= (Lkoil.Lout - ((Lkoil.Tout + 1)*Lkoil.LWout))/Lkoil.Tout;
													if(Tdiff <= 0.02) Tdiff = 0.02;

													if(IsScience)
														{
														Dvar.setText(String.format("%.16e",(Dx)));
														IsScience = false;
														}
													else{
														Dvar.setText(String.format("%.2f",(Dx)));
														IsScience = true;
														}

														Tout.setText(String.format("%.3f",(Tdiff)));

														Lin  .setText(String.format("%.6e",(Lkoil.Iout)));
														Riin .setText(String.format("%.6e",(InnerRes('S',Lkoil.Lout,Dx,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout))));
                                                        Ciin .setText(String.format("%.6e",(CoilCap(Lkoil.Iout*M,Lkoil.Lout,Dx,Lkoil.Llout,Lkoil.LLout,Lkoil.LWout,Lkoil.Tout,Tdiff))));
														Lmatin.setText(""+Lkoil.Mout);
														Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
														Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

														Lbag.L= Lkoil.Iout*M;
														Lbag.Ri=InnerRes('S',Lkoil.Lout,Dx,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout);
														Lbag.Ci=CoilCap(Lkoil.Iout*M,Lkoil.Lout,Dx,Lkoil.Llout,Lkoil.LLout,Lkoil.LWout,Lkoil.Tout,Tdiff);
														Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
														Lbag.Ll= Lkoil.Llout;
														Lbag.Rl= Lkoil.Rlout;

														ILout.setText("l = " + String.format("%.2f",(Lkoil.Lout)));ILout.setVisible(true);
														IDout.setText("d = " + String.format("%.2f",(Dx)));IDout.setVisible(true);
														ITout.setText("t = " + String.format("%.1f",(Lkoil.Tout)));ITout.setVisible(true);
														IRout.setVisible(false);

												if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
													}
											else rel.setText(Lkoil.Errorstr);
											}

										if(CImode == 3)
											{
											Tvar .setText("1");
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Dvar,Rvar,Tvar,Fvar,Matvar,Legvar,Wirevar);

											if(Lkoil.Errorstr.indexOf("error") == -1)
												{
												// Turns from the same formula: T = √(L·(9l +
												// 3D)/(8e-9·D²)); L = 3.81e-7, l = 20, D = 10 gives
												// √100 = 10. The spacing then uses Tx.
												double Tx		= Math.sqrt((9*Lkoil.Lout*Lkoil.Iout*M+3*Lkoil.Dout*Lkoil.Iout*M)/(8e-9*Lkoil.Dout*Lkoil.Dout));
												double Tdiff 	= (Lkoil.Lout - ((Tx + 1)*Lkoil.LWout))/Tx;
													if(Tdiff <= 0.02) Tdiff = 0.02;

													if(IsScience)
														{
														Tvar.setText(String.format("%.16e",(Tx)));
														IsScience = false;
														}
													else{
														Tvar.setText(String.format("%.2f",(Tx)));
														IsScience = true;
														}

														Tout.setText(String.format("%.3f",(Tdiff)));

														Lin  .setText(String.format("%.6e",(Lkoil.Iout)));
														Riin .setText(String.format("%.6e",(InnerRes('S',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Tx,Lkoil.Mout,Lkoil.LWout))));
                                                        Ciin .setText(String.format("%.6e",(CoilCap(Lkoil.Iout*M,Lkoil.Lout,Lkoil.Dout,Lkoil.Llout,Lkoil.LLout,Lkoil.LWout,Tx,Tdiff))));
														Lmatin.setText(""+Lkoil.Mout);
														Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
														Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

														Lbag.L= Lkoil.Iout*M;
														Lbag.Ri=InnerRes('S',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Tx,Lkoil.Mout,Lkoil.LWout);
														Lbag.Ci=CoilCap(Lkoil.Iout*M,Lkoil.Lout,Lkoil.Dout,Lkoil.Llout,Lkoil.LLout,Lkoil.LWout,Tx,Tdiff);
														Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
														Lbag.Ll= Lkoil.Llout;
														Lbag.Rl= Lkoil.Rlout;

														ILout.setText("l = " + String.format("%.2f",(Lkoil.Lout)));ILout.setVisible(true);
														IDout.setText("d = " + String.format("%.2f",(Lkoil.Dout)));IDout.setVisible(true);
														ITout.setText("t = " + String.format("%.1f",(Tx)));ITout.setVisible(true);
														IRout.setVisible(false);

												if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
													}
											else rel.setText(Lkoil.Errorstr);
											}
									}

										// The multi-layer formula adds the radial thickness r to
										// the denominator, L = 8e-9·D²·T²/(3D + 9l + 10r). The
										// capacitance here comes from the resonant frequency
										// instead of CoilCap.
										if(kind == 2)
										{

										if(CImode == 0) // Inductance
											{
											Lsvar.setText(""+(1e-13/M));
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Dvar,Rvar,Tvar,Fvar,Matvar,Legvar,Wirevar);

												if(Lkoil.Errorstr.indexOf("error") == -1)
													{
													double Lx 	    = (8e-9*Lkoil.Dout*Lkoil.Dout*Lkoil.Tout*Lkoil.Tout)/(3*Lkoil.Dout+9*Lkoil.Lout+10*Lkoil.Rout);
													// Fx = (2π·Fout)²·L, so 1/Fx is the capacitance that
													// resonates with L at Fout, scaled by 1e12 below.
													// When Fout is not positive, the capacitance is set
													// to 0.
													double Fx 		= Math.pow(2*Math.PI*Lkoil.Fout,2)*Lx;

													if(IsScience)
														{
														Lsvar.setText(String.format("%.16e",(Lx)));
														IsScience = false;
														}
													else{
														Lsvar.setText(String.format("%.2f",(Lx	/M)));
														IsScience = true;
														}

													// A blank turns field is filled with Ilimit's Tout
													// rounded to whole turns and marked "(estimated)".
													if(Tvar.getText().equals(""))	Tvar.setText(String.format("%.0f",(Lkoil.Tout)) +" (estimated)");

													Lin  .setText(String.format("%.6e",(Lx	/M)));
													// 'M' makes InnerRes sum the wire length layer by
													// layer using the radial thickness.
													Riin .setText(String.format("%.6e",(InnerRes('M',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout))));
                                                    if(Lkoil.Fout > 0)Ciin  .setText(String.format("%.6e",(1/Fx*1.0e12)));
													else			  Ciin  .setText("0");
													Lmatin.setText(""+Lkoil.Mout);
													Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
													Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

													Lbag.L= Lx;
													Lbag.Ri=InnerRes('M',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout);
													if(Lkoil.Fout > 0) Lbag.Ci=(1/Fx*1.0e12);
													else			   Lbag.Ci=0;
													Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
													Lbag.Ll= Lkoil.Llout;
													Lbag.Rl= Lkoil.Rlout;

													ILout.setText("l = " + String.format("%.2f",(Lkoil.Lout)));ILout.setVisible(true);
													IDout.setText("d = " + String.format("%.2f",(Lkoil.Dout)));IDout.setVisible(true);
													ITout.setText("t = " + String.format("%.1f",(Lkoil.Tout)));ITout.setVisible(true);
													IRout.setText("r = " + String.format("%.2f",(Lkoil.Rout)));IRout.setVisible(true);

													if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
														}
												else rel.setText(Lkoil.Errorstr);
											}
										if(CImode == 1)	// Length
											{
											// Length is solved here, so its field is preset to
											// 0.01 before validation.
											Lvar .setText("0.01");
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Dvar,Rvar,Tvar,Fvar,Matvar,Legvar,Wirevar);

											if(Lkoil.Errorstr.indexOf("error") == -1)
												{
												// The multi-layer formula solved for length: l =
												// (8e-9·D²·T² − 3·D·L − 10·r·L)/(9·L).
												double Lx 	 	= ((8e-9*Lkoil.Dout*Lkoil.Dout*Lkoil.Tout*Lkoil.Tout) - (3*Lkoil.Dout*Lkoil.Iout*M) - (10*Lkoil.Rout*Lkoil.Iout*M))/(9*Lkoil.Iout*M);
												double Fx 	 	= Math.pow(2*Math.PI*Lkoil.Fout,2)*Lkoil.Iout*M;

													if(IsScience)
														{
														Lvar.setText(String.format("%.16e",(Lx)));
														IsScience = false;
														}
													else{
														Lvar.setText(String.format("%.2f",(Lx)));
														IsScience = true;
														}
													if(Tvar.getText().equals(""))	Tvar.setText(String.format("%.0f",(Lkoil.Tout)) +" (estimated)");

													Lin  .setText(String.format("%.6e",(Lkoil.Iout)));
													Riin .setText(String.format("%.6e",(InnerRes('M',Lx,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout))));
                                                    if(Lkoil.Fout > 0)Ciin  .setText(String.format("%.6e",(1/Fx*1.0e12)));
													else			  Ciin  .setText("0");
													Lmatin.setText(""+Lkoil.Mout);
													Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
													Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

													Lbag.L= Lkoil.Iout*M;
													Lbag.Ri=InnerRes('M',Lx,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout);
													if(Lkoil.Fout > 0) Lbag.Ci=(1/Fx*1.0e12);
													else			   Lbag.Ci=0;
													Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
													Lbag.Ll= Lkoil.Llout;
													Lbag.Rl= Lkoil.Rlout;

													ILout.setText("l = " + String.format("%.2f",(Lx)));ILout.setVisible(true);
													IDout.setText("d = " + String.format("%.2f",(Lkoil.Dout)));IDout.setVisible(true);
													ITout.setText("t = " + String.format("%.1f",(Lkoil.Tout)));ITout.setVisible(true);
													IRout.setText("r = " + String.format("%.2f",(Lkoil.Rout)));IRout.setVisible(true);

												if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
													}
											else rel.setText(Lkoil.Errorstr);
											}
										if(CImode == 2) // Diameter
											{
											// The diameter is solved here, so its field is preset
											// to 1 before validation.
											Dvar .setText("1");
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Dvar,Rvar,Tvar,Fvar,Matvar,Legvar,Wirevar);

											if(Lkoil.Errorstr.indexOf("error") == -1)
												{
													double Rx 	= Lkoil.Iout*M*3.75e8/(Lkoil.Tout*Lkoil.Tout);
													// Same quadratic as the single-layer case with the
													// 10r term added: D = Rx/2 + √(Rx²/4 + (9l +
													// 10r)·L/(8e-9·T²)), where 1.25e9 is 10/8e-9.
													double Dx   = (Rx/2.0)+Math.sqrt((Rx*Rx)/4.0+((Lkoil.Iout*M*Lkoil.Lout*1.125e9/(Lkoil.Tout*Lkoil.Tout))+(Lkoil.Iout*M*Lkoil.Rout*1.25e9/(Lkoil.Tout*Lkoil.Tout))));
													double Fx 	= Math.pow(2*Math.PI*Lkoil.Fout,2)*Lkoil.Iout*M;

													if(IsScience)
														{
														Dvar.setText(String.format("%.16e",(Dx)));
														IsScience = false;
														}
													else{
														Dvar.setText(String.format("%.2f",(Dx)));
														IsScience = true;
														}
													if(Tvar.getText().equals(""))	Tvar.setText(String.format("%.0f",(Lkoil.Tout)) +" (estimated)");

													Lin  .setText(String.format("%.6e",(Lkoil.Iout)));
													Riin .setText(String.format("%.6e",(InnerRes('M',Lkoil.Lout,Dx,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout))));
                                                    if(Lkoil.Fout > 0)Ciin  .setText(String.format("%.6e",(1/Fx*1.0e12)));
													else			  Ciin  .setText("0");
													Lmatin.setText(""+Lkoil.Mout);
													Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
													Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

													Lbag.L= Lkoil.Iout*M;
													Lbag.Ri=InnerRes('M',Lkoil.Lout,Dx,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout);
													if(Lkoil.Fout > 0) Lbag.Ci=(1/Fx*1.0e12);
													else			   Lbag.Ci=0;
													Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
													Lbag.Ll= Lkoil.Llout;
													Lbag.Rl= Lkoil.Rlout;

													ILout.setText("l = " + String.format("%.2f",(Lkoil.Lout)));ILout.setVisible(true);
													IDout.setText("d = " + String.format("%.2f",(Dx)));IDout.setVisible(true);
													ITout.setText("t = " + String.format("%.1f",(Lkoil.Tout)));ITout.setVisible(true);
													IRout.setText("r = " + String.format("%.2f",(Lkoil.Rout)));IRout.setVisible(true);

												if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
													}
											else rel.setText(Lkoil.Errorstr);
											}
										if(CImode == 3) // Turns
											{
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Dvar,Rvar,Tvar,Fvar,Matvar,Legvar,Wirevar);
											if(Lkoil.Errorstr.indexOf("error") == -1)
												{
												// T = √(L·(10r + 9l + 3D)/(8e-9·D²)); the turns
												// field is not preset in this branch.
												double Tx		= Math.sqrt((10*Lkoil.Rout*Lkoil.Iout*M+9*Lkoil.Lout*Lkoil.Iout*M+3*Lkoil.Dout*Lkoil.Iout*M)/(8e-9*Lkoil.Dout*Lkoil.Dout));
												double Fx 		= Math.pow(2*Math.PI*Lkoil.Fout,2)*Lkoil.Iout*M;

													if(IsScience)
														{
														Tvar.setText(String.format("%.16e",(Tx)));
														IsScience = false;
														}
													else{
														Tvar.setText(String.format("%.2f",(Tx)));
														IsScience = true;
														}
													if(Tvar.getText().equals(""))	Tvar.setText(String.format("%.0f",(Lkoil.Tout)) +" (estimated)");

													Lin  .setText(String.format("%.6e",(Lkoil.Iout	)));
													Riin .setText(String.format("%.6e",(InnerRes('M',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Tx,Lkoil.Mout,Lkoil.LWout))));
                                                    if(Lkoil.Fout > 0)Ciin  .setText(String.format("%.6e",(1/Fx*1.0e12)));
													else			  Ciin  .setText("0");
													Lmatin.setText(""+Lkoil.Mout);
													Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
													Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

													Lbag.L= Lkoil.Iout*M;
													Lbag.Ri=InnerRes('M',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Tx,Lkoil.Mout,Lkoil.LWout);
													if(Lkoil.Fout > 0) Lbag.Ci=(1/Fx*1.0e12);
													else			   Lbag.Ci=0;
													Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
													Lbag.Ll= Lkoil.Llout;
													Lbag.Rl= Lkoil.Rlout;

													ILout.setText("l = " + String.format("%.2f",(Lkoil.Lout)));ILout.setVisible(true);
													IDout.setText("d = " + String.format("%.2f",(Lkoil.Dout)));IDout.setVisible(true);
													ITout.setText("t = " + String.format("%.1f",(Tx)));ITout.setVisible(true);
													IRout.setText("r = " + String.format("%.2f",(Lkoil.Rout)));IRout.setVisible(true);

													if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
													}
											else rel.setText(Lkoil.Errorstr);
											}
										if(CImode == 4) // Radial thickness
											{
											// The radial thickness is solved here, so its field is
											// preset to 1 before validation.
											Rvar .setText("1");
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Dvar,Rvar,Tvar,Fvar,Matvar,Legvar,Wirevar);

											if(Lkoil.Errorstr.indexOf("error") == -1)
												{
												// r = (8e-9·D²·T² − 3·D·L − 9·l·L)/(10·L). It comes
												// out negative when the other dimensions give less
												// than L even with zero thickness.
												double Rdif 	= (8e-9*Lkoil.Dout*Lkoil.Dout*Lkoil.Tout*Lkoil.Tout - (3*Lkoil.Dout*Lkoil.Iout*M) - (9*Lkoil.Lout*Lkoil.Iout*M))/(10*Lkoil.Iout*M);
												double Fx 		= Math.pow(2*Math.PI*Lkoil.Fout,2)*Lkoil.Iout*M;
												if(IsScience)
													{
													Rvar.setText(String.format("%.16e",(Rdif)));
													IsScience = false;
													}
												else{
													Rvar.setText(String.format("%.2f",(Rdif)));
													IsScience = true;
													}
												if(Tvar.getText().equals(""))	Tvar.setText(String.format("%.0f",(Lkoil.Tout)) +" (estimated)");

													Lin  .setText(String.format("%.6e",(Lkoil.Iout	)));
													Riin .setText(String.format("%.6e",(InnerRes('M',Lkoil.Lout,Lkoil.Dout,Rdif,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout))));
                                                    if(Lkoil.Fout > 0)Ciin  .setText(String.format("%.6e",(1/Fx*1.0e12)));
													else			  Ciin  .setText("0");
													Lmatin.setText(""+Lkoil.Mout);
													Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
													Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

													Lbag.L= Lkoil.Iout*M;
													Lbag.Ri=InnerRes('M',Lkoil.Lout,Lkoil.Dout,Rdif,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout);
													if(Lkoil.Fout > 0) Lbag.Ci=(1/Fx*1.0e12);
													else			   Lbag.Ci=0;
													Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
													Lbag.Ll= Lkoil.Llout;
													Lbag.Rl= Lkoil.Rlout;

													ILout.setText("l = " + String.format("%.2f",(Lkoil.Lout)));ILout.setVisible(true);
													IDout.setText("d = " + String.format("%.2f",(Lkoil.Dout)));IDout.setVisible(true);
													ITout.setText("t = " + String.format("%.1f",(Lkoil.Tout)));ITout.setVisible(true);
													IRout.setText("r = " + String.format("%.2f",(Rdif)));IRout.setVisible(true);

												if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
													}
											else rel.setText(Lkoil.Errorstr);
											}
										}

			// The next pass's inductance label follows the format just shown: the multiplier label
			// after a fixed-point pass, "[H]" after an exponent pass. A failed pass leaves
			// IsScience and so the label as they were.
			if(IsScience)	ShowPrefix = mprefix.getText();
			else			ShowPrefix =	"[H]";

			// Runs on every OK, even when Ilimit reported an error. It unlocks all extra fields
			// and sets both IsMore flags so that Lcalculate also uses the resistance, capacitance
			// and leg values.
			SetEditBackground(Riin, true);
			SetEditBackground(Ciin, true);

			SetEditBackground(Lmatin, true);
			SetEditBackground(Llenin, true);
			SetEditBackground(Lwidin, true);

			IsMore1 = true; IsMore2 = true;
			Setideal(false);
			Lcalculate();	// Lbag takes the filled-in fields in the units Calculate uses

			}
		}while(dsign == JOptionPane.OK_OPTION);
		}

// ************************************************************************ Coil: Wire

private void CoilWire(byte kind, int CImode)
		{
		// The same dialog loop as CoilAirWound, for a straight wire: kind 1 in free space, kind 2
		// over a ground plane at a given distance. Ilimit gets these fields in the coil positions:
		// distance in the diameter slot, modein in the radial slot, tallin (fixed at "1") as
		// turns, and an empty frequency.
		int			dsign = 0;
		Errortxt.setText("");
		IsScience = false;

		String ShowPrefix = mprefix.getText();

		JTextField modein = new JTextField("0");
		JTextField tallin = new JTextField("1");
		JTextField freqin = new JTextField("");		// Freq
		JTextField Lsvar  = CalcGen('O',new JTextField("0"));
		JTextField Lvar   = CalcGen('O',new JTextField("0"));
		JTextField Distin = CalcGen('O',new JTextField("0"));	// Distance

		JTextField Matvar  = CalcGen('M',new JTextField("C"));
		JTextField Legvar  = CalcGen('O',new JTextField("0.1"));
		JTextField Wirevar = CalcGen('O',new JTextField("1"));

		JLabel spr = new JLabel(" ");
		JLabel rel = new JLabel(); 	rel.setFont(new Font("Arial", Font.PLAIN, 12));
									rel.setForeground(Color.red);

	  	if(CImode == 0)	Lsvar = CalcGen('R',Lsvar);
	  	if(CImode == 1)	 Lvar = CalcGen('R',Lvar );

		do	{

			Object[] SvarFelt =	{html1 + "Inductance "		+ ShowPrefix, Lsvar,
								 html1 + "Length of wire [mm]"						, Lvar,
								 html2 + "Select wire material Cu, Ni, Ag, Fe, Solder or Gold "  , Matvar,
								 html2 + "The total length of the legs [mm]"		, Legvar,
								 html2 + "The average diameter of the wire [mm]"	, Wirevar, spr, rel };

			Object[] SEN =	{ html1 + "Inductance "		+ ShowPrefix, Lsvar,
							  html1 + "Length of wire [mm]"						, Lvar,
							  html1 + "Distance to ground plane [mm]"			, Distin,
							  html2 + "Select wire material Cu, Ni, Ag, Fe, Solder or Gold "  , Matvar,
							  html2 + "The total length of the legs [mm]"		, Legvar,
							  html2 + "The average diameter of the wire [mm]"	, Wirevar, spr, rel };

			if(kind == 1) dsign = JOptionPane.showConfirmDialog(joptop,SvarFelt,"Insert required values...",JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE,null);
			if(kind == 2) dsign = JOptionPane.showConfirmDialog(joptop,SEN,     "Insert required values...",JOptionPane.OK_CANCEL_OPTION,JOptionPane.PLAIN_MESSAGE,null);

			if(dsign == JOptionPane.OK_OPTION)	{
							rel.setText("");

							if(kind == 1)	{
											modein.setText("N#O#R#M#A#L#T#U#R#N");
											// The free-wire form has no distance field, so Distin
											// is preset to 0.01 and modein to the marker text
											// before they are passed on.
											Distin.setText("0.01");

											if(CImode == 0)
											{
											Lsvar.setText(""+(1e-13/M));
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Distin,modein,tallin,freqin,Matvar,Legvar,Wirevar);

												if(Lkoil.Errorstr.indexOf("error") == -1)
													{
														// Straight wire: L = 2e-10·l·(ln(4l/d) − 1), with d
														// the wire diameter. Example: l = 100, d = 1 gives
														// 2e-8·(5.991 − 1) ≈ 9.98e-8.
														double Lx 	    = 2.0e-10*Lkoil.Lout*(Math.log((4.0*Lkoil.Lout/Lkoil.LWout))-1.0);

													if(IsScience)
														{
														Lsvar.setText(String.format("%.16e",(Lx)));
														IsScience = false;
														}
													else{
														Lsvar.setText(String.format("%.2f",(Lx/M)));
														IsScience = true;
														}

														Lin  .setText(String.format("%.6e",(Lx/M)));
														// 'W' makes InnerRes use the wire length alone;
														// WireCap estimates the capacitance from the same
														// length and diameter.
														Riin .setText(String.format("%.6e",(InnerRes('W',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout))));
                                                        Ciin .setText(String.format("%.6e",(WireCap(Lx,Lkoil.Lout,Lkoil.LWout))));
														Lmatin.setText(""+Lkoil.Mout);
														Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
														Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

														Lbag.L= Lx;
														Lbag.Ri=InnerRes('W',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout);
														Lbag.Ci=WireCap(Lx,Lkoil.Lout,Lkoil.LWout);
														Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
														Lbag.Ll= Lkoil.Llout;
														Lbag.Rl= Lkoil.Rlout;

														ILout.setText("l = " + String.format("%.2f",(Lkoil.Lout)));ILout.setVisible(true);
														IDout.setVisible(false);ITout.setVisible(false);IRout.setVisible(false);

													if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
														}
												else rel.setText(Lkoil.Errorstr);
											}

										if(CImode == 1)
											{
											// Length is solved here, so its read-only field is
											// preset to 1 before validation.
											Lvar .setText("1");
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Distin,modein,tallin,freqin,Matvar,Legvar,Wirevar);

											if(Lkoil.Errorstr.indexOf("error") == -1)
												{
												// Step the wire length coarse to fine until the inductance is reached
                                                double Lx	= 0;
												// Example with a target of 1e-7 and d = 1: 10 mm
												// steps stop at 110 (1.119e-7), 1 mm steps restart
												// at 100 and stop at 101 (1.010e-7), and 0.1 mm
												// steps restart at 100 and stop at 100.2
												// (1.0007e-7). Each stage restarts one step of the
												// previous stage below its stop point, so the result
												// is the first 0.1 step reaching the target.
												do
													{
												    Lx = Lx+10.0;
													} while((2.0e-10*Lx*(Math.log((4.0*Lx/Lkoil.LWout))-1.0)) < Lkoil.Iout*M);

													double Lxx  = Lx - 10.0;
													do
														{
														Lxx = Lxx+1.0;
														} while((2.0e-10*Lxx*(Math.log((4.0*Lxx/Lkoil.LWout))-1.0)) < Lkoil.Iout*M);

													double Lsav = Lxx - 1.0;
													double Lmotsjekk;
													do
														{
														Lsav = Lsav+0.1;
														Lmotsjekk= 2.0e-10*Lsav*(Math.log((4.0*Lsav/Lkoil.LWout))-1.0);
														} while(Lmotsjekk < Lkoil.Iout*M);

														if(IsScience)
															{
															Lvar.setText(String.format("%.16e",(Lsav)));
															IsScience = false;
															}
														else{
															Lvar.setText(String.format("%.2f",(Lsav)));
															IsScience = true;
															}

														Lin  .setText(String.format("%.6e",(Lkoil.Iout  )));
														Riin .setText(String.format("%.6e",(InnerRes('W',Lsav,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout))));
                                                        Ciin .setText(String.format("%.6e",(WireCap(Lmotsjekk,Lsav,Lkoil.LWout))));
														Lmatin.setText(""+Lkoil.Mout);
														Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
														Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

														// Lbag.L gets the inductance of the length found,
														// which can exceed the request by up to one 0.1
														// step's worth; WireCap uses that same value.
														Lbag.L= Lmotsjekk;
														Lbag.Ri=InnerRes('W',Lsav,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout);
														Lbag.Ci=WireCap(Lmotsjekk,Lsav,Lkoil.LWout);
														Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
														Lbag.Ll= Lkoil.Llout;
														Lbag.Rl= Lkoil.Rlout;

														ILout.setText("l = " + String.format("%.2f",(Lsav)));ILout.setVisible(true);
														IDout.setVisible(false);ITout.setVisible(false);IRout.setVisible(false);

												if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
													}
											else rel.setText(Lkoil.Errorstr);
											}
									}

										if(kind == 2)
										{
										// Both ground-plane modes pass the marker text in modein;
										// Distin keeps the distance the user typed.
										modein.setText("N#O#R#M#A#L#T#U#R#N");

										if(CImode == 0)
											{
											Lsvar.setText(""+(1e-13/M));
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Distin,modein,tallin,freqin,Matvar,Legvar,Wirevar);

												if(Lkoil.Errorstr.indexOf("error") == -1)
													{
														// Ground-plane formula with l the length, h = Dout
														// the distance and d the wire diameter: Ldif = √(l²
														// + d²/4) and D1 = √(l² + 4h²). The log10 term is
														// computed as ln(...)/ln 10, and the bracket is
														// scaled by 1e-6.
														double Ldif 	 = Math.sqrt(Lkoil.Lout*Lkoil.Lout+Lkoil.LWout*Lkoil.LWout*0.25);
														double D1       = Math.sqrt(Lkoil.Lout*Lkoil.Lout+4.0*Lkoil.Dout*Lkoil.Dout);
									    	   		 	double Lx 	     = (0.4605E-3*Lkoil.Lout*(Math.log(4.0*Lkoil.Dout/Lkoil.LWout*(Lkoil.Lout+Ldif)/(Lkoil.Lout+D1))/Math.log(10.0))+0.2E-3*((D1-Ldif)+Lkoil.Lout/4.0-2.0*Lkoil.Dout+(Lkoil.LWout/2.0)))*1E-6;

													if(IsScience)
														{
														Lsvar.setText(String.format("%.16e",(Lx)));
														IsScience = false;
														}
													else{
														Lsvar.setText(String.format("%.2f",(Lx/M)));
														IsScience = true;
														}

														Lin  .setText(String.format("%.6e",(Lx/M)));
														Riin .setText(String.format("%.6e",(InnerRes('W',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout))));
                                                        Ciin .setText(String.format("%.6e",(WireCap(Lx,Lkoil.Lout,Lkoil.LWout))));
														Lmatin.setText(""+Lkoil.Mout);
														Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
														Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

														Lbag.L= Lx;
														Lbag.Ri=InnerRes('W',Lkoil.Lout,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout);
														Lbag.Ci=WireCap(Lx,Lkoil.Lout,Lkoil.LWout);
														Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
														Lbag.Ll= Lkoil.Llout;
														Lbag.Rl= Lkoil.Rlout;

														ILout.setText("l = " + String.format("%.2f",(Lkoil.Lout)));ILout.setVisible(true);
														IDout.setVisible(false);ITout.setVisible(false);IRout.setVisible(false);

													if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
														}
												else rel.setText(Lkoil.Errorstr);
											}

										if(CImode == 1)
											{
											// Length is solved here, so its read-only field is
											// preset to 1 before validation.
											Lvar .setText("1");
											Ilimit Lkoil = new Ilimit(M,Lsvar,Lvar,Distin,modein,tallin,freqin,Matvar,Legvar,Wirevar);

											if(Lkoil.Errorstr.indexOf("error") == -1)
												{
												 // Distances below 0.5 are raised to 0.5, and this
												 // note replaces Ilimit's Errorstr. Since it lacks
												 // "error", the results are still filled and the note
												 // appears in the dialog's red line.
												 if(Lkoil.Dout < 0.5)
												 	{
													Lkoil.Dout = 0.5;
													Lkoil.Errorstr = "Distance < 0.5mm";
													}

												// Step the wire length coarse to fine until the inductance is reached
                                                    double Lx	= 0;
													double Ldif;
													double D1;
												// Same three-stage search as the free wire, with the
												// ground-plane formula evaluated at each step.
												do
													{
												    Lx = Lx+10.0;
													Ldif 	 = Math.sqrt(Lx*Lx+Lkoil.LWout*Lkoil.LWout*0.25);
													D1        = Math.sqrt(Lx*Lx+4.0*Lkoil.Dout*Lkoil.Dout);
													} while((0.4605E-3*Lx*(Math.log(4.0*Lkoil.Dout/Lkoil.LWout*(Lx+Ldif)/(Lx+D1))/Math.log(10.0))+0.2E-3*((D1-Ldif)+Lx/4.0-2.0*Lkoil.Dout+(Lkoil.LWout/2.0)))*1E-6 < Lkoil.Iout*M );

													double Lxx  = Lx - 10.0;
													double Lxxdif;
													double Dxx;
													do
														{
														Lxx = Lxx+1.0;
														Lxxdif 	 = Math.sqrt(Lxx*Lxx+Lkoil.LWout*Lkoil.LWout*0.25);
														Dxx        = Math.sqrt(Lxx*Lxx+4.0*Lkoil.Dout*Lkoil.Dout);
														} while((0.4605E-3*Lxx*(Math.log(4.0*Lkoil.Dout/Lkoil.LWout*(Lxx+Lxxdif)/(Lxx+Dxx))/Math.log(10.0))+0.2E-3*((Dxx-Lxxdif)+Lxx/4.0-2.0*Lkoil.Dout+(Lkoil.LWout/2.0)))*1E-6 < Lkoil.Iout*M );

													double Lsav = Lxx - 1.0;
													double Lmotsjekk;
													do
														{
														Lsav = Lsav+0.1;
														double Lsavdif 	 = Math.sqrt(Lsav*Lsav+Lkoil.LWout*Lkoil.LWout*0.25);
														double Dsav        = Math.sqrt(Lsav*Lsav+4.0*Lkoil.Dout*Lkoil.Dout);
											    		Lmotsjekk = (0.4605E-3*Lsav*(Math.log(4.0*Lkoil.Dout/Lkoil.LWout*(Lsav+Lsavdif)/(Lsav+Dsav))/Math.log(10.0))+0.2E-3*((Dsav-Lsavdif)+Lsav/4.0-2.0*Lkoil.Dout+(Lkoil.LWout/2.0)))*1E-6;
														} while(Lmotsjekk < Lkoil.Iout*M );

														if(IsScience)
															{
															Lvar.setText(String.format("%.16e",(Lsav)));
															IsScience = false;
															}
														else{
															Lvar.setText(String.format("%.2f",(Lsav)));
															IsScience = true;
															}

														Lin  .setText(String.format("%.6e",(Lkoil.Iout  )));
														Riin .setText(String.format("%.6e",(InnerRes('W',Lsav,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout))));
                                                        Ciin .setText(String.format("%.6e",(WireCap(Lmotsjekk,Lsav,Lkoil.LWout))));
														Lmatin.setText(""+Lkoil.Mout);
														Llenin.setText(String.format("%.2f",(Lkoil.LLout)));
														Lwidin.setText(String.format("%.2f",(Lkoil.LWout)));

														Lbag.L= Lmotsjekk;
														Lbag.Ri=InnerRes('W',Lsav,Lkoil.Dout,Lkoil.Rout,Lkoil.Tout,Lkoil.Mout,Lkoil.LWout);
														Lbag.Ci=WireCap(Lmotsjekk,Lsav,Lkoil.LWout);
														Lbag.Ml= Lkoil.Mout; Lbag.Ll= Lkoil.LLout; Lbag.Dl= Lkoil.LWout;
														Lbag.Ll= Lkoil.Llout;
														Lbag.Rl= Lkoil.Rlout;

														ILout.setText("l = " + String.format("%.2f",(Lsav)));ILout.setVisible(true);
														IDout.setVisible(false);ITout.setVisible(false);IRout.setVisible(false);

												if(Lkoil.Errorstr != "")	rel.setText(Lkoil.Errorstr);
													}
											else rel.setText(Lkoil.Errorstr);
											}
										}

			if(IsScience)	ShowPrefix = mprefix.getText();
			else			ShowPrefix =	"[H]";

			SetEditBackground(Riin, true);
			SetEditBackground(Ciin, true);

			SetEditBackground(Lmatin, true);
			SetEditBackground(Llenin, true);
			SetEditBackground(Lwidin, true);

			IsMore1 = true; IsMore2 = true;
			Setideal(false);
			Lcalculate();	// Lbag takes the filled-in fields in the units Calculate uses
			}
		}while(dsign == JOptionPane.OK_OPTION);
		}

// ************************************************************************
private double InnerRes(char ctype, double clen, double cdiam, double Rtick, double Turns, char mater, double amater)
		{
		// Estimates wire resistance as a material factor × wire length × 1e-3 divided by the wire
		// cross-section π·(d/2)². The length depends on ctype. 'S': l − d·T + T·π·(D − d); copper
		// with l = 20, D = 10, T = 10, d = 0.5 gives length 313.45, area 0.19635, result ≈ 27.94.
		// Any other ctype leaves the length 0.
		double Rindiam = 0, Rinres = 0;

		if(ctype=='S') Rindiam = clen-amater*Turns+Turns*Math.PI*(cdiam-amater);
		if(ctype=='M')
			{ double Rundelen = clen/amater;
			  // Layers run from the inner diameter D − 2r out to D − d in steps of one wire
			  // diameter, each adding its circumference times l/d turns. Example: D = 10, r = 1, d
			  // = 0.5, l = 20 gives layers 8, 8.5, 9 and 9.5, so 35·π·40 ≈ 4398. When 2r is below
			  // d the loop never runs and the length is 0.
			  for(double Diamlen = cdiam-2.0*Rtick; Diamlen <= cdiam-amater; Diamlen = Diamlen + amater)
				Rinres = Rinres + Diamlen*Math.PI*Rundelen;
			  Rindiam = Rinres;
			}
		if(ctype=='W') Rindiam = clen;

		// Materials are matched as upper-case letters only; any other character falls through to
		// the 0.0 return.
		if(mater == 'A') return 15.9 *Rindiam*1.0e-3/(Math.PI*Math.pow(amater/2.0,2));	// Silver
		if(mater == 'C') return 17.5 *Rindiam*1.0e-3/(Math.PI*Math.pow(amater/2.0,2));	// Copper
		if(mater == 'F') return 105.0*Rindiam*1.0e-3/(Math.PI*Math.pow(amater/2.0,2));	// Iron
		if(mater == 'G') return 22.1 *Rindiam*1.0e-3/(Math.PI*Math.pow(amater/2.0,2));	// Gold
		if(mater == 'N') return 78.0 *Rindiam*1.0e-3/(Math.PI*Math.pow(amater/2.0,2));	// Nickel
		if(mater == 'S') return 77.3 *Rindiam*1.0e-3/(Math.PI*Math.pow(amater/2.0,2));	// Solder

		return 0.0;
		}
// ************************************************************************

private double CoilCap(double L, double Clen, double Cdiam, double Lleg, double Cplen, double Cdia, double Turn, double Tdiff)
		{
		// Two estimates. For more than one turn it uses acosh terms, written as ln(x + √(x² − 1)).
		// For one turn or fewer it finds the capacitance that resonates with L + Lleg at a
		// frequency set by the unrolled wire length. Negative results are clamped to 0, and the
		// value is divided by 1e-12 on return.
		double Cnd, Ccd, Ccc, Cx;
		if(Turn > 1)
			{
			// Cnd is the pitch-to-wire ratio (d + gap)/d. Example: D = 10, l = 20, d = 0.5, T =
			// 10, gap 1.45 gives Cnd = 3.9 and Ccd ≈ 4.29e-13. Over T > 2 this becomes 4.29e-13/9
			// + 1.99e-13 (the l/d term, acosh 40) ≈ 2.47e-13, returned as ≈ 0.247.
			Cnd = (Cdia + Tdiff)/Cdia;
			Ccd = (1.0e-12*Cdiam)/(11.45*(Math.log((Cnd+Math.sqrt(Cnd*Cnd-1.0)))));
			// With 1 < T ≤ 2 the single-gap value is scaled by T − 1 instead of adding the
			// coil-length term.
			if(Turn > 2) Ccd = (Ccd/(Turn-1))+((1.0e-12*Cdiam)/(11.45*(Math.log((Clen/Cdia)+Math.sqrt((Clen/Cdia)*(Clen/Cdia)-1.0)))));
			 else Ccd = Ccd*(Turn - 1);
			Cx = Ccd;
			} else
			{
												// The unrolled length is the turns' circumference
												// plus the leg length, times 1.1. The correction
												// factor Ccc uses the square-root expression when
												// that length exceeds 7 coil diameters, and 1.25
												// otherwise.
												double Cdiams = (Math.PI*Cdiam*Turn+Cplen)*1.1;
												if(Cdiams/Cdiam > 7)
													Ccc = 1.0/(2.0*(0.49-1.0/(4.7*Math.sqrt(Cdiams/Cdiam))));
												else Ccc = 1.25;
												double Cxx = 150000000000.0/(Cdiams/1.1*Ccc);	// self-resonant frequency of the wire length
                                                Cx = 1.0/(4*Math.PI*Math.PI*Cxx*Cxx*(L + Lleg));
			}
		if(Cx < 0) Cx = 0;
		return Cx/1.0e-12; // Interwinding capacitance [pF]
		}
// ************************************************************************

private double WireCap(double L, double Wlen, double Wdia)
	    {
  			// Same estimate as CoilCap's single-turn branch for a straight wire. Example: length
  			// 100, diameter 1 gives ratio 110, Capsl ≈ 1.064 and Cxx ≈ 1.409e9; with L ≈ 1.0007e-7
  			// the result is ≈ 0.127.
  			double Cdiams = Wlen*1.1;
			double Capsl;
			if(Cdiams/Wdia > 7)
			    Capsl = 1.0/(2.0*(0.49-1.0/(4.7*Math.sqrt(Cdiams/Wdia))));
				else Capsl = 1.25;
			double Cxx = 150000000000.0/(Wlen*Capsl);	// self-resonant frequency of the wire length
			double Cx = 1.0/(4*Math.PI*Math.PI*Cxx*Cxx*L);
		if(Cx < 0) Cx = 0;
			 return Cx/1.0e-12; // Interwinding capacitance [pF]
	    }
// ************************************************************************
private JTextField CalcGen(char CDmode, JTextField ctxt)
	{
	// 'O' and 'M' are editable plain fields, and 'M' also gets the material tooltip. 'R' marks the
	// solved quantity (read-only, yellow on gray) and 'T' the read-only spacing output. The same
	// field is restyled and returned, so calling CalcGen('R', x) on an already styled field only
	// changes its look.
	if(CDmode == 'O' || CDmode == 'M') ctxt.setFont(new Font("SansSerif", Font.PLAIN, 12));
	if(CDmode == 'R')	{
						ctxt.setFont(new Font("SansSerif", Font.BOLD , 13));
						ctxt.setEditable(false);
						ctxt.setForeground(Color.yellow);
						ctxt.setBackground(Color.gray);
						}
	if(CDmode == 'T')	{
						ctxt.setFont(new Font("SansSerif", Font.BOLD , 12));
						ctxt.setEditable(false);
						ctxt.setForeground(Color.white);
						ctxt.setBackground(Color.gray);
						}
	if(CDmode == 'M')
		{
		ctxt.setToolTipText("Type one letter: c, n, a, f, s or g");
		}

	return ctxt;
	}

// ************************************************************************
public void Info(String langfil)	// string is location and filename
			{
			// Disposing the previous dialog first lets a language button pressed inside an open
			// help dialog replace it with the other page. A page that fails to load sets the error
			// text, but the dialog still opens.
			Errortxt.setText("");
			idialog .dispose();

			JEditorPane hpage    		= new JEditorPane();
			JPanel      showpanel       = new JPanel();
			JPanel      isctrlpanel  	= new JPanel();

			hpage.setContentType("text/html");
			try {
				hpage.setPage(langfil);
            } catch (IOException e)
				{Errortxt.setText("Error loading HTML "  + langfil); }

 			isctrlpanel.setLayout(new BoxLayout(isctrlpanel, BoxLayout.X_AXIS));
			isctrlpanel.add(Box.createHorizontalGlue());
  			// The language buttons go into a new panel on each call; a Swing component has only
  			// one parent, so this moves them out of any earlier panel.
  			isctrlpanel.add(btn_en);
 			isctrlpanel.add(btn_sv);

			hpage.setPreferredSize(new Dimension(600, 500));
			hpage.setEditable(false);

			showpanel.setPreferredSize(new Dimension(600, 500));
			showpanel.add(new JScrollPane(hpage));

			JOP.setOptionType(JOptionPane.DEFAULT_OPTION);
			Object[] sat2 = {isctrlpanel, showpanel};
			JOP.setMessage(sat2);

			idialog = JOP.createDialog (joptop,"Info...");
			// Modal, so setVisible blocks until the help dialog is closed.
			idialog.setModal(true);
			idialog.setVisible(true);
			}
// *******************************************************************
	public void Initiate()
		{
		// Default state: value 1 with multiplier 1e-9, which also gives M a non-zero value before
		// any coil dialog divides by it. Reset(false) then clears the results and locks both extra
		// groups.
		Lbag.L   = 1.0;
		Lbag.Mtip= 1e-9;
		M= 1e-9;
		mprefix.setText("[" + Lbag.setLP() + "]");
		eprefix.setText(    Lbag.setLP()  );

		Lin.setText("1");
		Lout.setText("1");

		Reset(false);
		}
// *******************************************************************
	private void Reset(boolean rst)
			{
			// Puts small non-zero defaults into Lbag, zeroes and hides every read-out, and
			// restores the extra inputs to "0", "0", "C", "1.5" and "2". rst sets both editability
			// and the IsMore flags: false from the reset button and Initiate, true from Lopenfile,
			// where the loaded flags then decide. Filename is cleared, so the next plain save asks
			// for a name.
			Lbag.Ri = 0.001;
			Lbag.Ci = 1e-16;										// Interwinding capacitance
			Lbag.Ll = 1e-16;
			Lbag.Rl = 0.0001;
			Filename.setText("");
			Riout.setText("0");
			Ciout.setText("0");
			Llout.setText("0");
			Rlout.setText("0");
			ILout.setText("0");
			IDout.setText("0");
			ITout.setText("0");
			IRout.setText("0");

			ILout.setVisible(false);
			IDout.setVisible(false);
			ITout.setVisible(false);
			IRout.setVisible(false);

			Riin .setText("0"); SetEditBackground(Riin ,rst);
			Ciin .setText("0"); SetEditBackground(Ciin ,rst);
			Lmatin.setText("C"); Lbag.Ml = 'C'; SetEditBackground(Lmatin,rst);
			Llenin.setText("1.5"); SetEditBackground(Llenin,rst);

			Lwidin.setText("2");	Lbag.Dl = 2.0;	SetEditBackground(Lwidin,rst);

			IsMore1 = rst; IsMore2 = rst;
            // Setideal(true) derives the ideal marker and Lbag flags from the new IsMore values.
            Setideal(true);
			Errortxt.setText("");
			}
// *******************************************************************
private void Setideal(boolean ist)
		{
		// With ist true the marker shows only when neither extra group is in use; with ist false
		// it is always hidden. Lbag.IsLeg is false when only IsMore1 is set. With ist true it is
		// also false when neither flag is set; with ist false that case gives true.
		if(ist)
			{
			if(!IsMore1 && !IsMore2)	{Ideal .setVisible(true); Lbag.IsIdeal = true ; Lbag.IsLeg = false;}
			else						{Ideal .setVisible(false);Lbag.IsIdeal = false; Lbag.IsLeg = true;}

			if(IsMore1 && !IsMore2)	Lbag.IsLeg = false;
			} else {
						Ideal .setVisible(false);Lbag.IsIdeal = false;
				if(IsMore1 && !IsMore2)	Lbag.IsLeg = false;
				else 					Lbag.IsLeg = true;
				}
		}
// ***************************************************************************************************
private void SetEditBackground(JTextField JinFelt, boolean mut)
			{
			// Editability changes under any look and feel. A background is set only when the look
			// and feel's toString names Nimbus or Motif, darker for locked fields and lighter for
			// editable ones; otherwise the look and feel's own colours stay.
			String BackCol = UIManager.getLookAndFeel().toString();
			JinFelt.setEditable(mut);
			if(!mut && (BackCol.indexOf("NimbusLookAndFeel") != -1)) JinFelt.setBackground(new Color( 220, 220, 230));
			if(!mut && (BackCol.indexOf("MotifLookAndFeel") != -1)) JinFelt.setBackground(new Color(  90,  90, 100));
			if( mut && (BackCol.indexOf("NimbusLookAndFeel") != -1)) JinFelt.setBackground(new Color( 255, 255, 255));
			if( mut && (BackCol.indexOf("MotifLookAndFeel") != -1)) JinFelt.setBackground(new Color( 174, 178, 195));
			}
// ***************************************************************************************************
public void InitColor(String OptOut)
			{	Color ipan = null;
				// OptOut is split on "@": the first three parts are red, green and blue integers,
				// and the fourth must be "true" to use them. Otherwise, or when all three are "0",
				// ipan stays null, and setBackground(null) makes each panel inherit its parent's
				// background. A string without "@" changes nothing. Fewer than four parts or a
				// non-number raises the corrupt-file message before any panel is recoloured.
				if(OptOut.indexOf("@") != -1)
				{
				String optdata[] = OptOut.split("@");
			try{
				if(optdata[3].equals("true") && (!optdata[0].equals("0") || !optdata[1].equals("0") || !optdata[2].equals("0"))) ipan = new Color(Integer.parseInt(optdata[0]),Integer.parseInt(optdata[1]),Integer.parseInt(optdata[2]));
					// Only the colour choice depends on the test above; every panel below is
					// recoloured either way.
					northbox.setBackground(ipan);
					westbox .setBackground(ipan);
					southbox.setBackground(ipan);
					bpanel  .setBackground(ipan);
					Ilpan .setBackground(ipan);
					Bpan1 .setBackground(ipan);
					Ripan .setBackground(ipan);
					Cipan .setBackground(ipan);
					Bpan2 .setBackground(ipan);
					Lmpan .setBackground(ipan);
					Llpan .setBackground(ipan);
					Lwpan .setBackground(ipan);
					winpanel.setBackground(ipan);
					}
				catch( ArrayIndexOutOfBoundsException | NumberFormatException e )
                	{ 	JOptionPane.showMessageDialog(null, "OPT.txt is corrupt");}
				}
        	}
// *******************************************************************
}
