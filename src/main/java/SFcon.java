/*
 * Builds a settings panel whose controls set the static fields of SFbag that drive a frequency
 * graph: toggle buttons for background, phase, attenuation and cutoff, and fields for voltage,
 * impedance, start and end frequency and a super impedance factor. Initiate fills SFbag and the
 * fields with defaults taken from Fbag.elementdata, and the unit multipliers Zmtip and Fmtip only
 * start cycling once Initiate has set them to 1 or 1000. actionPerformed routes each button press.
 * New graph and Update first turn decimal commas into periods, then Vcontrol clamps each value
 * into SFbag. New graph then opens an ExteriorWin window, using settings read from LAF.txt.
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

public class SFcon extends JInternalFrame implements ActionListener
{
/**
 * Root panel holding the header, the settings column and the button row; the constructor builds
 * everything into win rather than into this frame's content pane.
 */
public JPanel       win  =new JPanel();

private JPanel      vbox           =new JPanel();
private JPanel      Hpanborder     =new JPanel();
private JPanel      Ipanborder     =new JPanel();
private JPanel      Ppanborder     =new JPanel();
private JPanel      Apanborder     =new JPanel();
private JPanel      Cpanborder     =new JPanel();
private JPanel      Upanborder     =new JPanel();
private JPanel      Zpanborder     =new JPanel();
private JPanel      F1panborder    =new JPanel();
private JPanel      F2panborder    =new JPanel();
private JPanel      Epanborder     =new JPanel();
private JPanel      Spanborder	   =new JPanel();
/**
 * Unlike the other rows it keeps JPanel's default flow layout, which centers the two buttons.
 */
private JPanel      Bpanborder     =new JPanel();
private JLabel      Head           =new JLabel(new ImageIcon("aajsys/bil/GC200.bil"));
private JLabel      Inverttxt      =new JLabel("Light/dark background");
private JLabel      Phasetxt       =new JLabel("Phase graph on/off");
private JLabel      Attentxt       =new JLabel("Voltage attenuation on/off");
private JLabel      Cutofftxt      =new JLabel("Cutoff frequencies on/off");
private JLabel      Utxt           =new JLabel("Enter voltage [V] ");
private JLabel      Ztxt           =new JLabel("Enter impedance ");
private JLabel      F1txt          =new JLabel("Enter new start frequency ");
private JLabel      F2txt          =new JLabel("Enter new end frequency ");
private JLabel      Stxt           =new JLabel("Factor for super impedance (B & C)");
private JLabel      Errortxt       =new JLabel();
private JLabel      ohmtxt         =new JLabel("[\u03a9]");
private JLabel      f1txt          =new JLabel("[kHz]");
private JLabel      f2txt          =new JLabel("[kHz]");
private JTextField  Uin            =new JTextField(8);
private JTextField  Zin            =new JTextField(8);
private JTextField  F1in           =new JTextField(8);
private JTextField  F2in           =new JTextField(8);
private JTextField  Sin            =new JTextField(8);
private JToggleButton ICbtn        =new JToggleButton(new ImageIcon("aajsys/bil/IB.bil"));
private JToggleButton PGbtn        =new JToggleButton(new ImageIcon("aajsys/bil/PG.bil"));
private JToggleButton AFbtn        =new JToggleButton(new ImageIcon("aajsys/bil/AF.bil"));
private JToggleButton CFbtn        =new JToggleButton(new ImageIcon("aajsys/bil/CF.bil"));
private JButton     M1btn          =new JButton(new ImageIcon("aajsys/bil/MB.bil"));
private JButton     M2btn          =new JButton(new ImageIcon("aajsys/bil/MB.bil"));
private JButton     M3btn          =new JButton(new ImageIcon("aajsys/bil/MB.bil"));
private JButton     Nbtn           =new JButton("New graph");
private JButton     Ubtn           =new JButton("Update");
/**
 * Nominal voltage text set once by Initiate and shown in the simulator window title; Vcontrol does
 * not update it.
 */
private String      Unom;
/**
 * Impedance multiplier cycled by M1btn through 1, 1000 and 1000000; it stays 0 until Initiate
 * runs, so M1btn has no effect before then.
 */
private double      Zmtip          =0;
/**
 * Frequency multiplier shared by the start and end fields, cycled through 1 up to 1e12; it also
 * stays 0 until Initiate runs.
 */
private double      Fmtip          =0;
/**
 * Replaced by the first character of the second line of LAF.txt each time openLAF runs, and passed
 * on to ExteriorWin.
 */
private char        Btype          ='E';

public SFcon() // ================================================= >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
{
//-----------------------------------------------------------------------------------------------
win.setLayout(new BorderLayout());
vbox.setLayout(new BoxLayout(vbox, BoxLayout.Y_AXIS));

Inverttxt .setFont(new Font("Serif",Font.PLAIN,15));
Phasetxt  .setFont(new Font("Serif",Font.PLAIN,15));
Attentxt  .setFont(new Font("Serif",Font.PLAIN,15));
Cutofftxt .setFont(new Font("Serif",Font.PLAIN,15));
Utxt      .setFont(new Font("Serif",Font.PLAIN,15));
Ztxt      .setFont(new Font("Serif",Font.PLAIN,15));
F1txt     .setFont(new Font("Serif",Font.PLAIN,15));
F2txt     .setFont(new Font("Serif",Font.PLAIN,15));
Stxt      .setFont(new Font("Serif",Font.PLAIN,15));
Errortxt  .setFont(new Font("Arial",Font.PLAIN,14));

Errortxt  .setForeground(Color.red);

Nbtn      .setFont(new Font("SansSerif",Font.BOLD,12));
Nbtn      .setForeground(new Color(60,0,0));

Ubtn      .setFont(new Font("SansSerif",Font.BOLD,12));

ohmtxt    .setFont(new Font("Serif",Font.PLAIN,15));
f1txt     .setFont(new Font("Serif",Font.PLAIN,15));
f2txt     .setFont(new Font("Serif",Font.PLAIN,15));

Stxt      .setToolTipText("Adds the reverse impedances of parallel nets to the load");

M1btn     .setBorderPainted(false);
M1btn     .setContentAreaFilled(false);
M2btn     .setBorderPainted(false);
M2btn     .setContentAreaFilled(false);
M3btn     .setBorderPainted(false);
M3btn     .setContentAreaFilled(false);

M1btn     .setToolTipText("Multiple unit");
M2btn     .setToolTipText("Multiple unit");
M3btn     .setToolTipText("Multiple unit");

Uin       .setMaximumSize(new Dimension(50,25));
Zin       .setMaximumSize(new Dimension(50,25));
F1in      .setMaximumSize(new Dimension(50,25));
F2in      .setMaximumSize(new Dimension(50,25));
Sin       .setMaximumSize(new Dimension(50,25));
Sin       .setBackground(new Color(220,255,250));

Hpanborder  .setLayout(new BoxLayout(Hpanborder, BoxLayout.X_AXIS));
Ipanborder  .setLayout(new BoxLayout(Ipanborder, BoxLayout.X_AXIS));
Ppanborder  .setLayout(new BoxLayout(Ppanborder, BoxLayout.X_AXIS));
Apanborder  .setLayout(new BoxLayout(Apanborder, BoxLayout.X_AXIS));
Cpanborder  .setLayout(new BoxLayout(Cpanborder, BoxLayout.X_AXIS));
Upanborder  .setLayout(new BoxLayout(Upanborder, BoxLayout.X_AXIS));
Zpanborder  .setLayout(new BoxLayout(Zpanborder, BoxLayout.X_AXIS));
F1panborder .setLayout(new BoxLayout(F1panborder,BoxLayout.X_AXIS));
F2panborder .setLayout(new BoxLayout(F2panborder,BoxLayout.X_AXIS));
Spanborder  .setLayout(new BoxLayout(Spanborder,BoxLayout.X_AXIS));
Epanborder  .setLayout(new BoxLayout(Epanborder, BoxLayout.X_AXIS));

Hpanborder .add(Box.createHorizontalGlue());
Hpanborder .add(Head);
Hpanborder .add(Box.createHorizontalGlue());

Ipanborder .add(Inverttxt);
Ipanborder .add(Box.createHorizontalGlue());
Ipanborder .add(ICbtn);

Ppanborder .add(Phasetxt);
Ppanborder .add(Box.createHorizontalGlue());
Ppanborder .add(PGbtn);

Apanborder .add(Attentxt);
Apanborder .add(Box.createHorizontalGlue());
Apanborder .add(AFbtn);

Cpanborder .add(Cutofftxt);
Cpanborder .add(Box.createHorizontalGlue());
Cpanborder .add(CFbtn);

Upanborder .add(Utxt);
Upanborder .add(Box.createHorizontalGlue());
Upanborder .add(Uin);

Zpanborder .add(Ztxt);
Zpanborder .add(ohmtxt);
Zpanborder .add(Box.createHorizontalGlue());
Zpanborder .add(M1btn);
Zpanborder .add(Zin);

F1panborder .add(F1txt);
F1panborder .add(f1txt);
F1panborder .add(Box.createHorizontalGlue());
F1panborder .add(M2btn);
F1panborder .add(F1in);

F2panborder .add(F2txt);
F2panborder .add(f2txt);
F2panborder .add(Box.createHorizontalGlue());
F2panborder .add(M3btn);
F2panborder .add(F2in);

Spanborder .add(Stxt);
Spanborder .add(Box.createHorizontalGlue());
Spanborder .add(Sin);

Epanborder .add(Box.createHorizontalGlue());
Epanborder .add(Errortxt);
Epanborder .add(Box.createHorizontalGlue());

Bpanborder .add(Box.createHorizontalGlue());
Bpanborder .add(Nbtn);
Bpanborder .add(Box.createRigidArea(new Dimension(10,1)));
Bpanborder .add(Ubtn);
Bpanborder .add(Box.createHorizontalGlue());

vbox .add(Box.createRigidArea(new Dimension(1,20)));
vbox .add(Ipanborder);
vbox .add(Box.createRigidArea(new Dimension(1,5)));
vbox .add(Ppanborder);
vbox .add(Box.createRigidArea(new Dimension(1,5)));
vbox .add(Apanborder);
vbox .add(Box.createRigidArea(new Dimension(1,5)));
vbox .add(Cpanborder);
vbox .add(Box.createRigidArea(new Dimension(1,5)));
vbox .add(Upanborder);
vbox .add(Box.createRigidArea(new Dimension(1,5)));
vbox .add(Zpanborder);
vbox .add(Box.createRigidArea(new Dimension(1,5)));
vbox .add(F1panborder);
vbox .add(Box.createRigidArea(new Dimension(1,5)));
vbox .add(F2panborder);
// SFbag.Ftype is read only here, so it must be set before construction; for type 'A' the super
// impedance row is hidden, but Vcontrol still parses Sin, which Initiate fills with 3000.
if(SFbag.Ftype!='A')
  {
  vbox .add(Box.createRigidArea(new Dimension(1,5)));
  vbox .add(Spanborder);
  }
vbox .add(Box.createRigidArea(new Dimension(1,5)));
vbox .add(Epanborder);
vbox .add(Box.createRigidArea(new Dimension(1,5)));

win  .add(Hpanborder,   BorderLayout.NORTH);
win  .add(vbox ,        BorderLayout.CENTER);
win  .add(Bpanborder,   BorderLayout.SOUTH);

ICbtn  .addActionListener(this);
PGbtn  .addActionListener(this);
AFbtn  .addActionListener(this);
CFbtn  .addActionListener(this);
M1btn  .addActionListener(this);
M2btn  .addActionListener(this);
M3btn  .addActionListener(this);
Nbtn   .addActionListener(this);
Ubtn   .addActionListener(this);

//-----------------------------------------------------------------------------------------------
}//end constructor SFcon() ----------------------------------------------------------------------//
//-----------------------------------------------------------------------------------------------

public void actionPerformed(ActionEvent e)
{//--------------------------------------------------------------------------------------------
// Separate ifs rather than else-if; each event has one source, so only one branch does anything.
if(e.getSource() == ICbtn)
  {//----- Light/dark background ------------------------------------------------------------
   // The choice depends on the current background colour, not on ICbtn's selected state, and
   // Color.equals compares RGB and alpha values, so any opaque black Color switches to white.
   if(SFbag.rgbBACKGROUND.equals(Color.black))
     {//---- change to light background ----
     SFbag.rgbBACKGROUND=new Color(255,255,255);
     SFbag.rgbOTHERFREQ =new Color(0,0,0);
     }
   else
     {//---- change to dark background -----
     SFbag.rgbBACKGROUND=new Color(0,0,0);
     SFbag.rgbOTHERFREQ =new Color(255,255,255);
     }//end if
  }//--- end Light/dark background -----------------------------------------------------------

if(e.getSource() == PGbtn)
  {
  if(PGbtn.isSelected()) SFbag.IsPhase=true;
  else                   SFbag.IsPhase=false;
  }

if(e.getSource() == AFbtn)
  {
  if(AFbtn.isSelected()) SFbag.IsAtten=true;
  else                   SFbag.IsAtten=false;
  }

if(e.getSource() == CFbtn)
  {
  if(CFbtn.isSelected()) SFbag.IsCutoff=true;
  else                   SFbag.IsCutoff=false;
  }

if(e.getSource() == M1btn) // ===== impedance unit ======== >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
  {//------------------------------------------------------------------------------------
   // Cycles kΩ and MΩ back to Ω; any other value, such as 0 before Initiate, matches no branch and
   // stays unchanged.
   if     (Zmtip==1)      Zmtip=1000;
   else if(Zmtip==1000)   Zmtip=1000000;
   else if(Zmtip==1000000)Zmtip=1;
   ohmtxt.setText("["+setZP()+"]");
  }//-- end impedance unit ------- >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

// M2btn and M3btn share one multiplier, so both frequency labels always show the same unit: Hz,
// kHz, MHz, GHz, THz, then back to Hz.
if((e.getSource() == M2btn)||(e.getSource() == M3btn)) // ===== frequency unit ======== >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
 {//------------------------------------------------------------------------------------
 if     (Fmtip==1)         Fmtip=1000;
 else if(Fmtip==1000)      Fmtip=1000000;
 else if(Fmtip==1000000)   Fmtip=1000000000;
 else if(Fmtip==1000000000)Fmtip=1000000000000.0;
 else if(Fmtip==1000000000000.0)Fmtip=1;
 f1txt.setText("["+setFP()+"]");
 f2txt.setText("["+setFP()+"]");
 }//-- end frequency unit ------- >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

// The simulator opens only when Vcontrol returns false, that is, when every field parsed; values
// that were clamped still let it open.
if(e.getSource() == Nbtn) // ===== New matrix and graph ======== >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
  {//----------------------------------------------------------------------------------------
   Errortxt.setText("");
   PeriodsAndCommas();
   if(!Vcontrol())
     {
     try
       {
       // openLAF is evaluated as an argument, so a read error on LAF.txt reaches the catch below
       // before any window is built.
       new ExteriorWin().setWin("Fsim", 'S', 'Y',740, 590, 0, 0, openLAF(), Btype, "aajsys/bil/IS.bil", SFbag.File+" Uin="+Unom+"V", "Type "+SFbag.Ftype+" Order "+SFbag.Order);
       }
     catch(IOException ex){Errortxt.setText("Error open simulator");}
     }//end if
   }//--- end New matrix and graph ------------------------------------------------------------

if(e.getSource() == Ubtn) // ===== Update button ======== >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>
 {//----------------------------------------------------------------------------------------
 Errortxt.setText("");
 PeriodsAndCommas();
 // Vcontrol returns true only on a number format error, so that is the only case in which the
 // Update text is set to black.
 if(Vcontrol()) Ubtn.setForeground(Color.black);
 }//-- end update button ------- >>>>>>>>>>>>>>>>>>>>>>>>>>>>>>

}//--  actionPerformed() -------------------------------------------------------------------------

/**
 * Maps Zmtip to its unit symbol; any other value, such as the initial 0, falls back to Ω.
 */
public String setZP()
{
String s="\u03a9";
if(Zmtip==1)          s="\u03a9";
if(Zmtip==1000)       s="k\u03a9";
// The int product 1000000 converts exactly to double, so the equality test matches the value set
// by M1btn.
if(Zmtip==(1000*1000))s="M\u03a9";
return s;
}

public String setFP()
{
String s="Hz";
if(Fmtip==1)                s="Hz";
if(Fmtip==1000)             s="kHz";
if(Fmtip==(1000*1000))      s="MHz";
// 1000*1000*1000 is 1000000000, which still fits in an int, so the int product compares correctly.
if(Fmtip==(1000*1000*1000)) s="GHz";
// The trailing 1000.0 makes the product a double; as an int, 1e12 would overflow.
if(Fmtip==(1000*1000*1000*1000.0))s="THz";
return s;
}

/**
 * Parses and clamps voltage, impedance, super factor, start and end frequency in that order,
 * writing the results to SFbag. It returns true only if a parse failed, and both frequency blocks
 * are skipped once that has happened. Errortxt keeps only the last message written, so a later
 * clamp overwrites an earlier one.
 */
private boolean Vcontrol()
{
boolean b=false;

//---- Voltage -------------------------------
try{
   // Voltage has no multiplier; for example "0.0005" becomes 0.001 V and a range message is shown.
   if     (Double.parseDouble(Uin.getText())<0.001)
          {
          SFbag.U   =0.001;
          Uin .setText("0.001");
          Errortxt.setText("Min 0.001V");
          }
   else if(Double.parseDouble(Uin.getText())>100000000)
          {
          SFbag.U   =100000000;
          Uin .setText("100000000");
          Errortxt.setText("Max 100MV");
          }
   else    SFbag.U   =Double.parseDouble(Uin.getText());
   }

catch(NumberFormatException e) {Errortxt.setText("Number format error");b=true;}

//---- Impedance ------------------------------
try{
   // Limits are checked in ohms as field times Zmtip. For example, 200 kΩ is 200000 and is
   // accepted, while 150 MΩ is 1.5e8 and is reset to 100 MΩ. SFbag.Z keeps the typed number and
   // its unit goes separately into SFbag.Zmtip.
   if     ((Double.parseDouble(Zin.getText())*(Zmtip))<0.001)
          {
          SFbag.Z      =0.001;
          SFbag.Zmtip  =1;
          Zmtip        =1;
          Zin .setText("0.001");
          ohmtxt.setText("["+setZP()+"]");
          Errortxt.setText("Min 0.001\u03a9");
          }
   else if((Double.parseDouble(Zin.getText())*(Zmtip))>100000000)
          {
          SFbag.Z      =100;
          SFbag.Zmtip  =1000000;
          Zmtip        =1000000;
          Zin .setText("100");
          ohmtxt.setText("["+setZP()+"]");
          Errortxt.setText("Max 100M\u03a9");
          }
   else    {
           SFbag.Z      =Double.parseDouble(Zin.getText());
           SFbag.Zmtip  =Zmtip;
           }
   }
catch(NumberFormatException e) {Errortxt.setText("Number format error");b=true;}

//---- Super impedance factor -----------------
try{
   // Any factor below 1, including 0 or a negative number, becomes 1.
   if(Double.parseDouble(Sin.getText())<1)
          {
          SFbag.Zsuper=1;
          Sin .setText("1");
          Errortxt.setText("Min super = 1");
          }
   else    SFbag.Zsuper=Double.parseDouble(Sin.getText());
   }
catch(NumberFormatException e) {Errortxt.setText("Number format error");b=true;}

//---- Start frequency ------------------------
if(b==false)
try{
   // A negative start frequency is reset to 0 here, and because the next test is a separate if, it
   // then runs on that new text.
   if     ((Double.parseDouble(F1in.getText())*(Fmtip))<0)
          {
          SFbag.F1   =0;
          SFbag.Fmtip=Fmtip;
          F1in .setText("0");
          f1txt.setText("["+setFP()+"]");
          f2txt.setText("["+setFP()+"]");
          Errortxt.setText("Min 0Hz");
          }
   // Both fields share Fmtip, so their raw numbers can be compared directly. For example, a start
   // of 100 and an end of 50 resets the start to 0. When this branch fires, the upper limit test
   // is skipped.
   if     (Double.parseDouble(F1in .getText())>=Double.parseDouble(F2in .getText()))
          {
          SFbag.F1   =0;
          SFbag.Fmtip=Fmtip;
          F1in .setText("0");
          f1txt.setText("["+setFP()+"]");
          f2txt.setText("["+setFP()+"]");
          Errortxt.setText("Start frequency >bigger or equal= End frequency");
          }
   else if((Double.parseDouble(F1in.getText())*(Fmtip))>100000000000000.0)
          {
          SFbag.F1   =100;
          SFbag.Fmtip=1000000000000.0;
          Fmtip      =1000000000000.0;
          F1in .setText("100");
          f1txt.setText("["+setFP()+"]");
          f2txt.setText("["+setFP()+"]");
          Errortxt.setText("Max 100THz");
          }
   else   {
          SFbag.F1   =Double.parseDouble(F1in.getText());
          SFbag.Fmtip=Fmtip;
          }
   }
catch(NumberFormatException e) {Errortxt.setText("Number format error");b=true;}

//--- End frequency ----------------------------------------
if(b==false)
try{
   // An end below 100 Hz switches both fields to Hz. For example, a start of 0.02 kHz and an end
   // of 0.05 kHz gives an end of 50 Hz, so the start becomes 0.02*1000 = 20 Hz and the end becomes
   // 100 Hz.
   if     ((Double.parseDouble(F2in.getText())*(Fmtip))<100)
         {
         SFbag.F2   =100;
         SFbag.F1   =SFbag.F1*Fmtip;
         F1in .setText(Double.toString(SFbag.F1));
         SFbag.Fmtip=1;
         Fmtip      =1;
         F2in .setText("100");
         f1txt.setText("["+setFP()+"]");
         f2txt.setText("["+setFP()+"]");
         Errortxt.setText("Min 100Hz");
         }
  else if((Double.parseDouble(F2in.getText())*(Fmtip))>100000000000000.0)
         {
         // Only the end field is reset to 100 THz; F1in keeps its number, which from now on is
         // read in THz because Fmtip changes.
         SFbag.F2   =100;
         SFbag.Fmtip=1000000000000.0;
         Fmtip      =1000000000000.0;
         F2in .setText("100");
         f1txt.setText("["+setFP()+"]");
         f2txt.setText("["+setFP()+"]");
         Errortxt.setText("Max 100THz");
         }
  else   {
         SFbag.F2   =Double.parseDouble(F2in.getText());
         SFbag.Fmtip=Fmtip;
         }
  }
catch(NumberFormatException e) {Errortxt.setText("Number format error");b=true;}

//--- ------------------------------------------------------
if(!Errortxt.getText().equals("Number format error")) SFbag.Fdiff=(SFbag.F2-SFbag.F1)/10;

return b;

}//end Vcontrol() ----------------------------------------------------------------------

/**
 * Replaces decimal commas with periods so that Double.parseDouble accepts "2,5" as 2.5; empty
 * fields and fields without a comma are left untouched. Both buttons call it before Vcontrol.
 */
private void PeriodsAndCommas()
{
String str;

str=Uin.getText();
if(!str.equals("")){if(!(str.indexOf(",")==-1)) Uin.setText(str.replace(',','.'));}

str=Zin.getText();
if(!str.equals("")){if(!(str.indexOf(",")==-1)) Zin.setText(str.replace(',','.'));}

str=F1in.getText();
if(!str.equals("")){if(!(str.indexOf(",")==-1)) F1in.setText(str.replace(',','.'));}

str=F2in.getText();
if(!str.equals("")){if(!(str.indexOf(",")==-1)) F2in.setText(str.replace(',','.'));}

str=Sin.getText();
if(!str.equals("")){if(!(str.indexOf(",")==-1)) Sin.setText(str.replace(',','.'));}

}

public void Initiate()
{

 // The -1 sentinel marks that no matching element was found; it is replaced with 50 below.
 SFbag.Z=-1;                                     // start impedance
 // When several elements match, the last one in the list wins, both for the voltage and for the
 // impedance.
 for(Compin c:Fbag.elementdata)
 {
  if(c.E.indexOf("UG-")!=-1)  SFbag.U = c.Uin;   // nominal voltage
  if(c.E.indexOf("PE")!=-1)                      // common impedance
  {
   if(c.C=='r'||c.C=='R') SFbag.Z = c.R_R;
  }
 }


 // Formatted with two decimals in the default locale, for example 230 becomes "230.00".
 Unom=String.format("%.2f", SFbag.U);

 if(SFbag.Z==-1) SFbag.Z=50;                     // default 50 ohm
 SFbag.Zmtip=1;
 Zmtip      =1;                                  // put magnitude ohm or kohm
 ohmtxt.setText("["+setZP()+"]");                // in text label

 // A whole-number voltage is shown without decimals, so 230.0 shows as "230", while 12.5 shows as
 // "12.500".
 if((SFbag.U-(Math.floor(SFbag.U)))<1e-10) Uin.setText(String.format("%.0f", SFbag.U));
 else                                      Uin.setText(String.format("%.3f", SFbag.U));
 // %.0f rounds for display, so 75.4 shows as "75"; the next Vcontrol then stores that rounded
 // field value.
 Zin.setText(String.format("%.0f", SFbag.Z));    // Impedance

 SFbag.F1=0;                                     // start frequency
 SFbag.F2=100;                                   // end frequency
 SFbag.Fdiff=(SFbag.F2-SFbag.F1)/10;             // difference frequency
 // The default range is 0 to 100 kHz, giving a step of 10.
 SFbag.Fmtip=1000;
 Fmtip      =1000;
 F1in.setText("0");
 F2in.setText("100");
 f1txt.setText("["+setFP()+"]");                 // put frequency unit
 f2txt.setText("["+setFP()+"]");                 // in text labels

 SFbag.rgbBACKGROUND=new Color(0,0,0);           // default is black background
 SFbag.rgbOTHERFREQ =new Color(255,255,255);

 SFbag.IsPhase      =false;
 SFbag.IsAtten      =false;
 SFbag.IsCutoff     =false;

 SFbag.Zsuper       =3000;	// Default 3000
 Sin                .setText("3000");

}//end Initiate()-----------------------------------------------------------------------------------------------------

/**
 * Reads LAF.txt from the working directory: the first line is returned for ExteriorWin and the
 * first character of the second line goes into Btype. try-with-resources closes the reader even
 * when reading throws.
 */
private String openLAF()throws IOException
{
 try(BufferedReader f=new BufferedReader(new FileReader("LAF.txt"))){
 String str=f.readLine();
 Btype=f.readLine().charAt(0);
 return str;
 }
}//end openLAF()----------------------------------------------------------------------------------------

}//end SFcon class
