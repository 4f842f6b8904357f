/*
 * Builds a Swing internal window that calculates a resistor's values. One entry row takes the
 * resistance. A first "More" mode adds internal capacitance and inductance, and a second "More"
 * mode adds leg material, length and diameter. Results are drawn as labels over a picture at the
 * top. Calculate hands every field and the two mode flags to Climit, then copies its outputs into
 * the labels and into static Rbag fields, so Rbag and IsMore1/IsMore2 form the shared state. Save
 * writes that state as a 13-line .ele text file, and Open reads the same lines back in the same
 * order and recalculates. The constructor only builds components, while Initiate loads the
 * starting values.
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
public class Rselect extends JInternalFrame implements ActionListener
{
    /**
     * Written as the first line of every saved file and searched for in the first line of a file
     * being opened.
     */
    final String Element = "RESISTOR";
    public JPanel winpanel = new JPanel();      // Holds the bpanel
    public JScrollPane win = new JScrollPane(winpanel);

    /**
     * Never shown; it only serves as the owner window for the load and save FileDialogs.
     */
    private JFrame filewin = new JFrame();      // Used for load and save
    private JPanel bpanel = new JPanel(new BorderLayout());
    private JPanel northbox = new JPanel();     // Sub panel browsing BorderLayout North
    private JPanel westbox = new JPanel();      // Sub panel browsing BorderLayout West
    private JPanel southbox = new JPanel();     // Sub panel browsing BorderLayout South

    private JPanel Rrpan = new JPanel();         // Panel inside the westbox
    private JPanel Bpan1 = new JPanel();        // Panel inside the westbox

    private JPanel Crpan = new JPanel();         // Panel inside the westbox, text box
    private JPanel Lrpan = new JPanel();         // Panel inside the westbox, text box
    private JPanel Bpan2 = new JPanel();        // Panel inside the westbox

    private JPanel Lmpan = new JPanel();       // Panel inside the westbox
    private JPanel Llpan = new JPanel();         // Panel inside the westbox, text box
    private JPanel Lwpan = new JPanel();         // Panel inside the westbox, text box

    /**
     * One shared button that cycles the resistance multiple factor; it is placed only in the 'V'
     * row.
     */
    private JButton Mbtn = new JButton(new ImageIcon("aajsys/bil/MB.bil"));  // Multiple button, mBtn
    private JButton CIbtn = new JButton("More");	// Button inside the westbox, Bpan1
    private JButton Lbtn = new JButton("More");	// Button inside the westbox, Bpan2
    private JButton Subbtn = new JButton("Calculate");  // Button inside the southbox
    private JButton Resbtn = new JButton("R");  // Button inside the southbox

    /**
     * Picture label with a null layout, so the result panels from ClabelGen are placed on it by
     * absolute position.
     */
    private JLabel ED = new JLabel(new ImageIcon("aajsys/bil/RED210.bil"));
    private JLabel Filename = new JLabel();
    private JLabel Filepath = new JLabel();
    private JLabel Rout = new JLabel();
    private JLabel Crout = new JLabel();
    private JLabel Lrout = new JLabel();
    private JLabel Llout = new JLabel();
    private JLabel Rlout = new JLabel();
    public JLabel Errortxt = new JLabel();
    private JLabel Ideal = new JLabel("I D E A L"); // ED remark label
    /**
     * Shows the bracketed unit text returned by Rbag.setRP() next to the resistance entry; the
     * same label is passed to every CpanelGen call.
     */
    private JLabel mprefix = new JLabel();		// Multiple factor prefix

    private JTextField Rin = new JTextField(8); 	// Resistor value [Ohm]
    private JTextField Crin = new JTextField(8); 	// Capacitor value [pF]
    private JTextField Lrin = new JTextField(8); 	// Inductor value [nH]
    private JTextField Lmatin = new JTextField(8); 	// Leg material
    private JTextField Llenin = new JTextField(8); 	// Leg length [mm]
    private JTextField Lwidin = new JTextField(8); 	// Leg average diameter [mm]

    private JButton btn_sv = new JButton(new ImageIcon("aajsys/bil/SV.bil"));
    private JButton btn_en = new JButton(new ImageIcon("aajsys/bil/EN.bil"));

    private JOptionPane JOP = new JOptionPane();
    private JDialog idialog = new JDialog(); 		// Inside Info

    private Font showseriffont = new Font("Serif", Font.PLAIN,15);
    private Font showmonofont = new Font("Monospaced", Font.BOLD, 12);
    /**
     * True while mode 1 (internal capacitance and inductance) is active; it is passed to Climit,
     * saved to file and read by Setideal.
     */
    private boolean IsMore1;
    /**
     * True while mode 2 (leg material, length and diameter) is active; it is handled the same way
     * as IsMore1.
     */
    private boolean IsMore2;
    
    // Creates the AAJ Resistor Calculator
    // Here you create the panels, call other panels, add listeners to buttons
    public Rselect() 
    {
        bpanel.setPreferredSize(new Dimension(405, 530));
        northbox.setLayout(new BoxLayout(northbox, BoxLayout.X_AXIS));
        westbox.setLayout(new BoxLayout(westbox, BoxLayout.Y_AXIS));
        southbox.setLayout(new BoxLayout(southbox, BoxLayout.X_AXIS));

        Errortxt.setFont(new Font("Arial", Font.PLAIN,14));
        Errortxt.setForeground(Color.red);

        Mbtn.setBorderPainted(false);
        Mbtn.setContentAreaFilled(false);

        btn_en.setBorderPainted(false);
        btn_en.setContentAreaFilled(false);
        btn_sv.setBorderPainted(false);
        btn_sv.setContentAreaFilled(false);

        Mbtn.setToolTipText("Multiple unit");
        btn_en.setToolTipText("In English");
        btn_sv.setToolTipText("In Swedish");

	    // A null layout makes the setLocation and setSize calls in ClabelGen take effect directly.
	    ED.setLayout(null);
        // The first four numbers are the x and y position inside ED, and the last two are the
        // width and height of the result panel.
        ED.add(ClabelGen('R', Rout, 160, 147, 130, 25));
        ED.add(ClabelGen('C', Crout, 150, 70, 130, 25));
        ED.add(ClabelGen('L', Lrout, 75, 135, 130, 25));
        ED.add(ClabelGen('r', Rlout, 280, 120, 130, 25));
        // 'L' is used a second time here, so the leg inductance also gets the "nH" unit.
        ED.add(ClabelGen('L', Llout, 280, 135, 130, 25));
        ED.add(ClabelGen('F', Filename, 13, 45, 400, 25));
        ED.add(ClabelGen('I', Ideal, 320, 15, 68, 30));
        northbox.add(Box.createRigidArea(new Dimension(-5, 1)));
        northbox.add(ED);

        westbox.add(Box.createRigidArea(new Dimension(1, 30)));
        // The westbox rows are stacked top to bottom in call order, with 5-pixel rigid gaps
        // between them.
        westbox.add(CpanelGen('V', Rrpan, "Enter resistance ", mprefix, Rin));
        westbox.add(Box.createRigidArea(new Dimension(1, 5)));
        // The '1' and '2' rows add only their "More" button; Rin is passed to them but not added
        // to the panel.
        westbox.add(CpanelGen('1', Bpan1, "", mprefix, Rin));
        westbox.add(Box.createRigidArea(new Dimension(1, 5)));
        westbox.add(CpanelGen('O', Crpan, "Enter internal capacitance [pF]", mprefix, Crin));
        westbox.add(Box.createRigidArea(new Dimension(1, 5)));
        westbox.add(CpanelGen('O', Lrpan, "Enter internal inductance [nH]", mprefix, Lrin));
        westbox.add(Box.createRigidArea(new Dimension(1, 5)));
        westbox.add(CpanelGen('2', Bpan2, "", mprefix, Rin));
        westbox.add(Box.createRigidArea(new Dimension(1, 5)));
        westbox.add(CpanelGen('T', Lmpan, "Select leg material Cu, Ni, Ag, Fe, Solder, Gold  ", mprefix, Lmatin));
        westbox.add(Box.createRigidArea(new Dimension(1, 5)));
        westbox.add(CpanelGen('O', Llpan, "Enter the total length of the legs [mm]", mprefix, Llenin));
        westbox.add(Box.createRigidArea(new Dimension(1, 5)));
        westbox.add(CpanelGen('O', Lwpan, "Enter the average diameter of the legs [mm]", mprefix, Lwidin));

        southbox.add(Subbtn);
        Subbtn.setToolTipText("Get the result");
        southbox.add(Box.createRigidArea(new Dimension(5, 1)));
        southbox.add(Resbtn);
        Resbtn.setToolTipText("Reset More");
        southbox.add(Box.createRigidArea(new Dimension(15, 1)));
        southbox.add(Errortxt);

        bpanel.add(northbox, BorderLayout.NORTH);
        bpanel.add(westbox, BorderLayout.WEST);
        bpanel.add(southbox, BorderLayout.SOUTH);
        winpanel.add(bpanel);

        // Info
        btn_en.setBorderPainted(false);
        btn_en.setContentAreaFilled(false);
        btn_sv.setBorderPainted(false);
        btn_sv.setContentAreaFilled(false);
        btn_en.setToolTipText("In English");
        btn_sv.setToolTipText("In Swedish");

        // Every button reports to actionPerformed, which tells them apart by event source; btn_en
        // and btn_sv live inside the Info dialog.
        Mbtn.addActionListener(this);
        CIbtn.addActionListener(this);
        Lbtn.addActionListener(this);
        Subbtn.addActionListener(this);
        Resbtn.addActionListener(this);
        btn_en.addActionListener(this);
        btn_sv.addActionListener(this);
    }
    
    // --------------------------------------------------------- CLabelGen ------------------------------------
    // Generates JPanel with text labels used in ED area
    // int x JPanel x-position in ED area
    // int y JPanel y-position in ED area
    // int dx JPanel width
    // int dy JPanel height
    private JPanel ClabelGen(char type, JLabel labelin, int x, int y, int dx, int dy)
    {
    	// labelin carries the value and labelout the unit text; the two are placed side by side in
    	// a transparent panel.
    	labelin.setFont(showmonofont);
    	labelin.setForeground(new Color(255, 0, 255));
    	JPanel clabelpanel = new JPanel();
    	JLabel labelout = new JLabel();
    	labelout.setFont(showmonofont);
    	labelout.setForeground(new Color(255, 0, 255));

    	// type: R = Resistance, C = Capacitance, L = Inductance, r = Leg resistance
        if(type == 'R')
    	{
            labelout.setText("\u03A9");    // Omega, U+03A9
    	}
        if(type == 'C')
    	{
            labelout.setText("pF");    // pico Farad
    	}
    	if(type == 'L')
    	{
            labelout.setText("nH");    // nano Henry
    	}
        if(type == 'r')
    	{
            labelout.setText("m\u03A9");    // milli Ohm, U+03A9
    	}
        // 'F' and 'I' set no unit, so labelout stays empty and only labelin is visible.
        if(type == 'F')		// Filename
    	{
            labelin.setFont(new Font("Monospaced", Font.PLAIN, 14));
            labelin.setForeground(Color.blue);
            labelin.setHorizontalAlignment(SwingConstants.LEFT);
            // A GridLayout stretches the file name label across the 400-pixel width given for 'F'.
            clabelpanel.setLayout(new GridLayout());
    	}
        if (type == 'I')	// Ideal
    	{
            labelin.setFont(showmonofont);
            labelin.setForeground(new Color(255, 120, 0));
            labelin.setBorder(new LineBorder(new Color(255, 120, 0), 2));
    	}
    	clabelpanel.add(labelin);
        clabelpanel.add(labelout);
        clabelpanel.setOpaque(false);
        // These values take effect only because the parent ED has a null layout.
        clabelpanel.setLocation(x, y);
        clabelpanel.setSize(dx, dy);
    	return(clabelpanel);
    }

    // --------------------------------------------------------- CPanelGen ------------------------------------
    // Here you coupe a font, description and textbox to the panel
    // Generates JPanel to use in browsing BorderLayout WEST
    private JPanel CpanelGen(char ptype, JPanel cpanel, String desc, JLabel mprefix, JTextField tfin)
    {
        // The maximum size limits how far BoxLayout can stretch the field, keeping it at 70 by 25
        // pixels while the horizontal glue takes the spare width.
        tfin.setMaximumSize(new Dimension(70, 25));  // Fixed specified size for the textfield
        // Objects that will be used in the panel
    	JLabel spacer = new JLabel(" ");
    	JLabel label = new JLabel(desc);
    	label.setFont(showseriffont);
        mprefix.setFont(showseriffont);
        // Place the components in the panel
        cpanel.setLayout(new BoxLayout(cpanel, BoxLayout.X_AXIS));
        // ptype: V = Variable, O = One mode, T = Text, 1/2 = Mode select button
    	if(ptype == 'V')      // Variable text box and button
    	{
            cpanel.add(label);
            cpanel.add(mprefix);
            cpanel.add(Box.createHorizontalGlue());
            cpanel.add(Mbtn);
            cpanel.add(tfin);
    	}
        if(ptype == 'O')      // One mode text box, no button
    	{
            cpanel.add(label);
            cpanel.add(Box.createHorizontalGlue());
            cpanel.add(tfin);
    	}
        if(ptype == 'T')      // One mode text box, no button
    	{
            cpanel.add(label);
            cpanel.add(Box.createHorizontalGlue());
            cpanel.add(tfin);
    		// The tooltip asks for a single letter; Reset fills this field with "C", and
    		// Rcalculate stores the first character of Climit's material string in Rbag.Ml.
    		cpanel.setToolTipText("Type one letter: c, n, a, f, s or g");
    	}

    	if(ptype == '1')      // Mode 1 select
    	{
	    	cpanel.add(CIbtn);
            cpanel.add(Box.createHorizontalGlue());
            cpanel.add(spacer);
    	}

        if(ptype == '2')      // Mode 2 select
    	{
	    	cpanel.add(Lbtn);
            cpanel.add(Box.createHorizontalGlue());
            cpanel.add(spacer);
    	}
    	return(cpanel);
    }
    
    // --------------------------------------------- Action performed ------------------
    public void actionPerformed(ActionEvent event)
    {
    	if(event.getSource() == Mbtn)
    	{
    		// The factor cycles 1 → 1e3 → 1e6 → 1. For example, a value of 1e3 becomes 1e6 and the
    		// prefix label is refreshed; a value other than these three is left unchanged.
    		if(Rbag.Mtip==1.0) 
                    Rbag.Mtip=1e3;
    		else if(Rbag.Mtip==1e3) 
                    Rbag.Mtip=1e6;
    		else if(Rbag.Mtip==1e6) 
                    Rbag.Mtip=1.0;
    		mprefix.setText("["+Rbag.setRP()+"]");
    	}
    	
    	// Makes the capacitance and inductance fields editable, turns mode 1 on and hides the
    	// IDEAL mark. Setideal(false) is called after the flag is set, so IsLeg comes out false if
    	// mode 2 is still off.
    	if(event.getSource()==CIbtn)
		{
                    SetEditBackground(Crin, true);
                    SetEditBackground(Lrin, true);
                    Errortxt.setText("");
                    IsMore1=true;
                    Setideal(false);
		}

    	// Makes the three leg fields editable and turns mode 2 on; Setideal(false) then sets
    	// Rbag.IsLeg to true.
    	if(event.getSource()==Lbtn)
		{
                    SetEditBackground(Lmatin, true);
                    SetEditBackground(Llenin, true);
                    SetEditBackground(Lwidin, true);
                    Errortxt.setText("");
                    IsMore2=true;
                    Setideal(false);
		}

        if(event.getSource() == Subbtn) // Calculate
    	{
    		Rcalculate();
    	}

        if(event.getSource() == Resbtn)
    	{
    		Reset(false);
    	}

    	if(event.getSource() == btn_en)
		{
			Info("file:aajsys/help/Ien_R.htm");
		}

    	if(event.getSource() == btn_sv)
		{
			Info("file:aajsys/help/Isv_R.htm");
		}
    }
    
    // ---------------------------------------------- Calculate ---------------------
    private void Rcalculate()
    {
    	// Climit receives the element type 'R', the current multiple factor, all six fields and
    	// both mode flags, and returns display strings together with numeric values.
    	Climit limit = new Climit('R', Rbag.Mtip, Rin, Crin, Lrin, Lmatin, Llenin,
                            Lwidin, true, IsMore1, IsMore2);
    	Errortxt.setText("");

    	// The error text is searched for the lowercase word "error". Only when it is absent are
    	// Climit's outputs copied to the labels and to Rbag; otherwise just the message is shown
    	// and the earlier results stay on screen.
    	if (limit.Errorstr.indexOf("error")==-1)	// No error reported
    	{
    		if (limit.Voutstr!="")
    		{
    			Rout.setText(limit.Voutstr);
    			Rbag.R=limit.Vout;
    		}

    		// Mode 1 outputs are copied only while that mode is active, so disabled rows keep
    		// showing the "0" set by Reset.
    		if (IsMore1)	// If mode 1 active
    		{
    			if (limit.Xoutstr != "")
    			{
    				Crout.setText(limit.Xoutstr);
    				Rbag.Ci=limit.Xout;
    			}
    			if (limit.Youtstr != "")
    			{
    				Lrout.setText(limit.Youtstr);
    				Rbag.Li=limit.Yout;
    			}
    		}

    		if (IsMore2)	// If mode 2 active
    		{
    			if (limit.LMoutstr != "")
    			{
    				// Climit's normalised strings are written back into the mode 2 input fields,
    				// so the user sees the values that were actually used.
    				Lmatin.setText(limit.LMoutstr);
    				Rbag.Ml=limit.LMoutstr.charAt(0);
    			}
    			if (limit.LLoutstr != "")
    			{
    				// The leg length is shown but has no Rbag field here; it reaches the file only
    				// as the text of Llenin.
    				Llenin.setText(limit.LLoutstr);
    			}
    			if (limit.LWoutstr != "")
    			{
    				Lwidin.setText(limit.LWoutstr);
    				Rbag.Dl=limit.LWout;
    			}

    			if (limit.Rloutstr != "")
    			{
    				Rlout.setText(limit.Rloutstr);
    				Rbag.Rl=limit.Rlout;
    			}
    			if (limit.Lloutstr != "")
    			{
    				Llout.setText(limit.Lloutstr);
    				Rbag.Ll=limit.Llout;
    			}
    		}

    		if (limit.Errorstr!="")
    		{
    			Errortxt.setText(limit.Errorstr);
    		}
    	}
    	else
    	{
    		Errortxt.setText(limit.Errorstr);
    	}
    }
    
    // ---------------------------------------------- Ropen ---------------------
    public void Ropenfile()
    {
		Errortxt.setText("");
		// FileDialog is modal, so setVisible(true) blocks until the user picks a file or cancels;
		// on cancel getFile() returns null and nothing is read.
		FileDialog Rload = new FileDialog(filewin, "Open element file", FileDialog.LOAD);
		Rload.setFile("*.ele");
    	Rload.setVisible(true);
    	String FileName = Rload.getFile();
    	String FilePath = Rload.getDirectory()+Rload.getFile();
    	if(FileName!=null)
    	{
	    	// try-with-resources closes the reader on every path, including the exceptions caught
	    	// below.
	    	try(BufferedReader in = new BufferedReader(new FileReader(FilePath)))
	    	{
                        String instr = in.readLine();
                        // The first line must contain "RESISTOR" (8 characters) and be shorter
                        // than 10 characters, which rejects longer lines that merely contain the
                        // word.
                        if(instr.indexOf(Element)!=-1 && instr.length()<10) // Have to be "RESISTOR"
                        {
                            instr=in.readLine();
                            // The second line must contain this fixed marker string before any
                            // values are read.
                            if(instr.indexOf("JEC[2310]#210281814#")!=-1)
                            {
                                // Reset(true) first enables every field and both modes; the flags
                                // read further down then decide which fields are greyed out again.
                                Reset(true);
                                // The order of these reads must match the order of the println
                                // calls in Rsavefile and Rsaveasfile. A file that ends early gives
                                // null here, and parseDouble then throws NullPointerException,
                                // which the catch below handles.
                                Rbag.R = Double.parseDouble(in.readLine());
                                Rbag.Mtip = Double.parseDouble(in.readLine());
                                Rbag.Ci = Double.parseDouble(in.readLine());
                                Rbag.Li = Double.parseDouble(in.readLine());
                                Rbag.Ll = Double.parseDouble(in.readLine());
                                Rbag.Rl = Double.parseDouble(in.readLine());
                                Lmatin.setText(in.readLine());
                                Llenin.setText(in.readLine());
                                Lwidin.setText(in.readLine());
                                // Boolean.parseBoolean returns false for anything except "true" in
                                // any case, including a missing line.
                                IsMore1 = Boolean.parseBoolean(in.readLine());
                                IsMore2 = Boolean.parseBoolean(in.readLine());

                                Filename.setText(Rload.getFile());
                                Filepath.setText(Rload.getDirectory());
                                Rin.setText(Double.toString(Rbag.R));
                                mprefix.setText("["+Rbag.setRP()+"]");
                                // Rbag stores farads and henries, while the fields show pF and nH.
                                // For example, Ci = 1e-13 is shown as "0.100" and Li = 7e-9 as
                                // "7.000".
                                Crin.setText(String.format("%.3f", Rbag.Ci*1e12));    // Pico Farad
                                Lrin.setText(String.format("%.3f", Rbag.Li*1e9));     // Nano Henry

                                if (!IsMore1)
                                {
                                    SetEditBackground(Crin, false);
                                    SetEditBackground(Lrin, false);
                                }
                                if (!IsMore2)
                                {
                                    SetEditBackground(Lmatin, false);
                                    SetEditBackground(Llenin, false);
                                    SetEditBackground(Lwidin, false);
                                }
                                // Setideal(true) derives IDEAL and IsLeg from the flags just
                                // loaded, and Rcalculate then redraws every result from the
                                // restored fields.
                                Setideal(true);
                                Rcalculate();
                            }
                            else
                                Errortxt.setText("File format error");
                        }
                        else
                        {
                            // A short first line that lacks "RESISTOR" is named in the message.
                            // For example, a first line "INDUCTOR" gives "This is a INDUCTOR!".
                            if(instr.length()<10)
                                    Errortxt.setText("This is a "+instr+"!");
                            else
                                    Errortxt.setText("File format error");
                        }
                    }
	    	catch(IOException | NumberFormatException | NullPointerException e)
	    	{
                    Errortxt.setText("Error reading file "+Rload.getFile());
	    	}
    	}
    }
    
    // ---------------------------------------------- Rsavefile ---------------------
    public void Rsavefile()
    {
    	Errortxt.setText("");

		// If no filename
		if (!Filename.getText().equals(""))
		{
	    	String FilePath = Filepath.getText()+Filename.getText();
	    	try
	    	{
                // FileWriter creates the file or overwrites it. The 13 lines written below are
                // exactly the lines Ropenfile reads back.
                PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(FilePath)));
                out.println(Element);
                out.println("JEC[2310]#210281814#");
                // The saved resistance is the last calculated Rbag.R, not the current text of Rin.
                out.println(Rbag.R);
                out.println(Rbag.Mtip);
                out.println(Rbag.Ci);
                out.println(Rbag.Li);
                out.println(Rbag.Ll);
                out.println(Rbag.Rl);
                out.println(Lmatin.getText());
                out.println(Llenin.getText());
                out.println(Lwidin.getText());
                out.println(IsMore1);
                out.println(IsMore2);
                Errortxt.setText("File saved...");
                // PrintWriter does not throw on write failures, so checkError after close is what
                // detects them and replaces the "File saved..." message.
                out.close();
                if(out.checkError()) Errortxt.setText("Error writing file "+Filename.getText());
	    	}
	    	catch(IOException e)
	    	{
                Errortxt.setText("Error writing file "+Filename.getText());
	    	}
		}
		else // Get filename, sub action
		{
			Rsaveasfile();
		}
    }
    
    // ---------------------------------------------- SaveAsS ---------------------
    public void Rsaveasfile()
    {
		Errortxt.setText("");
		FileDialog Rsave = new FileDialog(filewin, "Save element file", FileDialog.SAVE);
		Rsave.setFile("*.ele");
    	Rsave.setVisible(true);
    	String FileName = Rsave.getFile();
    	String FilePath = Rsave.getDirectory()+Rsave.getFile();
    	if(FileName!=null)
    	{
	    	try
	    	{
	    		PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(FilePath)));
	    		out.println(Element);
	    		out.println("JEC[2310]#210281814#");
	    		out.println(Rbag.R);
	    		out.println(Rbag.Mtip);
	    		out.println(Rbag.Ci);
	    		out.println(Rbag.Li);
	    		out.println(Rbag.Ll);
	    		out.println(Rbag.Rl);
	    		out.println(Lmatin.getText());
	    		out.println(Llenin.getText());
	    		out.println(Lwidin.getText());
	    		out.println(IsMore1);
	    		out.println(IsMore2);
	    		// The chosen name and folder are remembered in the labels so a later plain save
	    		// writes to the same file.
	    		Filename.setText(Rsave.getFile());
	    		Filepath.setText(Rsave.getDirectory());
	    		out.close();
	    		if(out.checkError()) Errortxt.setText("Error writing file "+Rsave.getFile());
	    	}
	    	catch(IOException e)
	    	{
	    		Errortxt.setText("Error writing file "+Rsave.getFile());
	    	}
    	}
    }
    
    // ---------------------------------------------- Resistortype ---------------------
    public void Resistortype(byte rtype)
    {
    	// Choosing a preset type always enables mode 1, even for a type number outside 1 to 7.
    	SetEditBackground(Crin, true);
    	SetEditBackground(Lrin, true);
        Errortxt.setText("");
        IsMore1=true;
        Setideal(false);
        switch(rtype)
        {
        	case 1:
        		// Presets fill capacitance in pF and inductance in nH. For example, type 3 gives
        		// 0.8 pF and 2 nH; any other number leaves both fields as they were.
        		Crin.setText("0.1");	// Measured values
        		Lrin.setText("7");
        		break;

        	case 2:
        		Crin.setText("0.4");
        		Lrin.setText("7");
        		break;

        	case 3:
        		Crin.setText("0.8");
        		Lrin.setText("2");
        		break;

        	case 4:
        		Crin.setText("0.2");
        		Lrin.setText("7");
        		break;

        	case 5:
        		Crin.setText("0.2");
        		Lrin.setText("2");
        		break;

        	case 6:
        		Crin.setText("0.2");
        		Lrin.setText("5");
        		break;

        	case 7:
        		Crin.setText("0.8");
        		Lrin.setText("5");
        		break;

            default:
                break;
        }
    }

    // ---------------------------------------------- Info ---------------------
    public void Info(String path)
    {
		Errortxt.setText("");
        // Disposing the previous dialog closes an open Info window when a language button inside
        // it calls Info again with the other page.
        idialog.dispose(); // To kill the last dialog if more than one Info line is executed
    	JEditorPane ie = new JEditorPane();
    	JPanel idialogtop = new JPanel();
    	JPanel idialogbtm = new JPanel();
    	// A throwaway always-on-top frame is the dialog's owner, which keeps the help window in
    	// front; it is disposed once the modal dialog returns.
    	JFrame jf = new JFrame();
    	jf.setAlwaysOnTop(true);
    	ie.setContentType("text/html");
    	try
    	{
    		// If the page cannot be loaded, the error is shown in the main window and the dialog
    		// still opens with an empty pane.
    		ie.setPage(path);
    	}
    	catch(IOException e)
    	{
    		Errortxt.setText("Error loading HTML "+path);
    	}

    	ie.setPreferredSize(new Dimension(600,500));
    	ie.setEditable(false);
    	idialogtop.setLayout(new BoxLayout(idialogtop, BoxLayout.X_AXIS));
        idialogtop.add(Box.createHorizontalGlue());
        // The language buttons are fields, so each new dialog takes them over from the previous
        // one and their existing listeners keep working.
        idialogtop.add(btn_en);
        idialogtop.add(btn_sv);
        idialogbtm.setPreferredSize(new Dimension(600,500));
        idialogbtm.add(new JScrollPane(ie));
        JOP.setOptionType(JOptionPane.DEFAULT_OPTION);
        Object arg[] = {idialogtop,idialogbtm};
        JOP.setMessage(arg);
        idialog = JOP.createDialog(jf, "Info...");
        // A modal dialog makes setVisible block until it is closed, so jf.dispose() runs only
        // after the user closes Info.
        idialog.setModal(true);
        idialog.setVisible(true);
        jf.dispose();
    }

    // ---------------------------------------------- Initiate ---------------------
    public void Initiate()
    {
		// Only the resistance and its factor are set here; Reset(false) supplies all other
		// defaults and leaves both modes off, which shows IDEAL.
		Rbag.R=1.0; // Start resistance value
		Rbag.Mtip=1.0;
		mprefix.setText("["+Rbag.setRP()+"]");
    	Rin.setText("1");
		Rout.setText("1");
    	Reset(false);
    }

    // ---------------------------------------------- Reset ---------------------
    // Here you Reset values
    // isactive=false at start or when Reset button is pressed
    // isactive=true when a file is opened
    private void Reset(boolean isactive)
    {
        // Default values
        Rbag.Ci = 1e-16;
        // These values are written into Rbag, but the matching fields and labels show "0";
        // Rcalculate overwrites them only for the modes that are active.
        Rbag.Li = 1e-13;
        Rbag.Ll = 1e-16;
        Rbag.Rl = 1e-4;

    	// Clearing the remembered file name makes the next plain save ask for a path. When a file
    	// is being opened, Ropenfile sets the name again after this call.
    	Filename.setText("");
        Crout.setText("0");
        Lrout.setText("0");
        Llout.setText("0");
        Rlout.setText("0");

    	Crin.setText("0");
    	SetEditBackground(Crin, isactive);

    	Lrin.setText("0");
    	SetEditBackground(Lrin, isactive);

    	Lmatin.setText("C");
        Rbag.Ml='C'; // Copper
    	SetEditBackground(Lmatin, isactive);

    	Llenin.setText("1.5");
        SetEditBackground(Llenin, isactive);

    	Lwidin.setText("2");
        Rbag.Dl = 2;
        SetEditBackground(Lwidin, isactive);

        // With isactive false both modes end off and all option fields read-only; with true both
        // modes start on until the file's flags are read.
        IsMore1=isactive;
        IsMore2=isactive;
        Setideal(true);
        Errortxt.setText("");
    }

    // Set Ideal if no mode is active
    private void Setideal(boolean isinit)
    {
		// With isinit true, neither mode gives IDEAL shown and IsLeg false, mode 1 alone gives
		// IsLeg false, and mode 2 (with or without mode 1) gives IsLeg true.
		if (isinit)
		{
	  		if (IsMore1==false && IsMore2==false)
			{
	  			Ideal.setVisible(true);
	  			Rbag.IsIdeal=true;
	  			Rbag.IsLeg=false;
			}
	  		else
	  		{
	  			Ideal.setVisible(false);
	  			Rbag.IsIdeal=false;
	  			Rbag.IsLeg=true;
	  		}

	    	if (IsMore1==true && IsMore2==false)
	  		{
	    		Rbag.IsLeg=false;
	    	}
		}
		else
		{
  			// With isinit false, IDEAL is always hidden; IsLeg is false only when mode 1 is on and
  			// mode 2 is off, and true in every other case, including both off.
  			Ideal.setVisible(false);
  			Rbag.IsIdeal=false;

	    	if (IsMore1==true && IsMore2==false)
			{
	    		Rbag.IsLeg=false;
	    	}
    		else
    		{
    			Rbag.IsLeg=true;
    		}
		}
    }

    // --------------------------------------------------------- SetEditBackground ----------------------------------------
    // Set the Text field background color
    private void SetEditBackground(JTextField ctextl, boolean ebgen)
    {
    	// The look-and-feel is matched by substring of its toString text; under any look other
    	// than Nimbus or Motif only the editable state changes.
    	String lookandfeelstr = UIManager.getLookAndFeel().toString();
    	ctextl.setEditable(ebgen);

    	// Read-only fields get a darker colour and editable ones a lighter colour, chosen
    	// separately for Nimbus and for Motif.
    	if (ebgen==false && lookandfeelstr.indexOf("NimbusLookAndFeel")!=-1)
    	{
    		ctextl.setBackground(new Color(220, 220, 230));
    	}

    	if (ebgen==false && lookandfeelstr.indexOf("MotifLookAndFeel")!=-1)
    	{
    		ctextl.setBackground(new Color(90, 90, 100));
    	}

    	if (ebgen==true && lookandfeelstr.indexOf("NimbusLookAndFeel")!=-1)
    	{
    		ctextl.setBackground(new Color(255, 255, 255));
    	}

    	// Active
    	if (ebgen==true && lookandfeelstr.indexOf("MotifLookAndFeel")!=-1)
    	{
    		ctextl.setBackground(new Color(174, 178, 195));
    	}
    }

    // --------------------------------------------------------- InitColor ------------------------------------
    // Sets the background color of all panels
    public void InitColor(String colopt)
    {
        Color setcolor = null;

    	// A string without "@" leaves every background unchanged.
    	if (colopt.indexOf("@")!=-1)
    	{
            // Colopt MUST contain entrys r[0], g[1], b[2] and usecol[3], separated by @
            String [] op = colopt.split("@");
            try
            {
                // The string must split into at least four parts, "r@g@b@flag". For example,
                // "200@220@255@true" gives Color(200, 220, 255). A flag other than "true", or all
                // three parts "0", leaves setcolor null, so the panels have no colour of their own
                // and take their parent's.
                if (op[3].equals("true") && (!op[0].equals("0") || !op[1].equals("0") || !op[2].equals("0")))
                    setcolor = new Color(Integer.parseInt(op[0]), Integer.parseInt(op[1]), Integer.parseInt(op[2]));
                northbox.setBackground(setcolor);
                westbox.setBackground(setcolor);
                southbox.setBackground(setcolor);
                bpanel.setBackground(setcolor);
                Rrpan.setBackground(setcolor);
                Bpan1.setBackground(setcolor);
                Crpan.setBackground(setcolor);
                Lrpan.setBackground(setcolor);
                Bpan2.setBackground(setcolor);
                Lmpan.setBackground(setcolor);
                Llpan.setBackground(setcolor);
                Lwpan.setBackground(setcolor);
                winpanel.setBackground(setcolor);
            }
            catch(ArrayIndexOutOfBoundsException | NumberFormatException e)
            {
                // Fewer than four parts or a non-numeric colour part ends here. Panels already
                // coloured before the exception keep their new colour.
                JOptionPane.showMessageDialog(null, "OPT.txt is corrupt");
            }
        }
    }
}
