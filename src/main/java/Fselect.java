/*
 * Builds a Swing internal frame that draws a filter of type A, B or C as a grid of clickable cell
 * labels, and lets the user edit, load, copy, move, step and convert the parts in those cells. Two
 * shared lists work side by side: Fbag.elementname holds the cell labels in grid order, and
 * Fbag.elementdata holds one Compin record per clickable cell. Both are keyed by a name such as
 * "EA03h", made of a two-letter prefix, a two-digit position and a role suffix. Mouse events lead
 * to the click menus, then to the Edit dialogs, which check input through Climit and then call
 * LoadDataArray. LoadDataArray replaces the record by name, and SetElementlabel redraws that
 * cell's icon and value overlay. Hovering fills the detail column, or Vele's copies of it, and
 * filters are saved to and read from line-per-field text files. Initiate sets the unit multipliers
 * Cmtip and Lmtip, which the editing and display code divides by, so it must run before elements
 * are shown.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class Fselect extends JInternalFrame implements MouseListener, MouseWheelListener{
    /**
     * Same word that both save methods write as the first line of a filter file and that Fopenfile
     * looks for.
     */
    final String Element = "FILTER";
    
    /**
     * Root panel of the frame's content; Refresh re-applies the UI and redraws starting from here.
     */
    public JPanel winpanel = new JPanel();
    /**
     * Public so the owner can place the scrolling view; it wraps winpanel, which holds everything
     * else.
     */
    public JScrollPane win = new JScrollPane(winpanel);
    /**
     * Owner frame for the native open and save FileDialogs.
     */
    private JFrame filewin = new JFrame();
    /**
     * Always-on-top owner for the option and info dialogs, so they appear above the rest of the
     * application.
     */
    private JFrame joptop = new JFrame();
    
    
    /**
     * Main panel: the header image on top, the cell grid in the centre and the detail column at
     * the bottom.
     */
    private JPanel bpanel = new JPanel(new BorderLayout());
    
    /**
     * Holds the cell labels. setFilterA, setFilterB and setFilterC give it a new GridLayout, and
     * it is refilled from Fbag.elementname after every change to a cell.
     */
    private JPanel  filtergrid = new JPanel();
    
    private JPanel northbox = new JPanel();
    private JPanel Outpan = new JPanel();
    private JPanel southbox = new JPanel();
    
    /**
     * Header image; its child panels are placed at absolute pixel positions on top of it.
     */
    private JLabel HEAD = new JLabel(new ImageIcon("aajsys/bil/_HEAD.bil"));
    private JLabel VOLT = new JLabel("V");
    
    /**
     * Value labels of the detail rows. mouseEntered fills them for the hovered element and copies
     * each text into the label of the same name on Vele.
     */
    private JLabel  Ctypeout = new JLabel();
    private JLabel  CItypeout = new JLabel();
    private JLabel  Vout = new JLabel();
    private JLabel  Riout = new JLabel();
    private JLabel  Tfout = new JLabel();
    private JLabel  Ciout = new JLabel();
    private JLabel  Liout = new JLabel();
    private JLabel  Lmatout = new JLabel();
    private JLabel  Wmatout = new JLabel();
    private JLabel  Llenout = new JLabel();
    private JLabel  Lwidout = new JLabel();
    private JLabel  Wwidout = new JLabel();
    private JLabel  Rlout = new JLabel();
    private JLabel  Llout = new JLabel();
    private JLabel  LTout = new JLabel();
    private JLabel  Fileout = new JLabel();
    
    /**
     * Detail row panels; setVis switches them on and off, following its parameter order.
     */
    private JPanel Ctypepan = new JPanel();
    private JPanel CItypepan = new JPanel();
    private JPanel Vpan = new JPanel();
    private JPanel Ripan = new JPanel();
    private JPanel Tfpan = new JPanel();
    private JPanel Cipan = new JPanel();
    private JPanel Lipan = new JPanel();
    private JPanel Lmatpan = new JPanel();
    private JPanel Wmatpan = new JPanel();
    private JPanel Llenpan = new JPanel();
    private JPanel Lwidpan = new JPanel();
    private JPanel Wwidpan = new JPanel();
    private JPanel Rlpan = new JPanel();
    private JPanel Llpan = new JPanel();
    private JPanel LTpan = new JPanel();
    private JPanel Filepan = new JPanel();
    private JPanel Errorpan = new JPanel();
    
    
    /**
     * Name of the current filter file. An empty text means nothing has been saved yet, so
     * Fsavefile falls back to Save As.
     */
    private JLabel Filename = new JLabel("");
    
    /**
     * Directory of the current file, in the form FileDialog.getDirectory returns; Fsavefile puts
     * it in front of Filename to build the path.
     */
    private JLabel Filepath = new JLabel();
    private JPanel Filenamepan = new JPanel();
    
    /**
     * Current filter type letter; StepFilterOrder reads it to choose the stepping rules.
     */
    private JLabel ABC = new JLabel();
    private JPanel ABCpan = new JPanel();
    
    /**
     * Current order as text; StepFilterOrder and TransferFilter parse it back into a number.
     */
    private JLabel Order = new JLabel();
    private JPanel Orderpan = new JPanel();
    
    /**
     * Generator voltage text; it lives in Uinpan, which setFilterA, setFilterB and setFilterC move
     * into the generator cell.
     */
    private JLabel Uin = new JLabel("1.0");
    private JPanel Uinpan = new JPanel();
    
    /**
     * Option pane and dialog reused by TransferFilter; the options and message are set again on
     * every call.
     */
    private JOptionPane JOP1 = new JOptionPane();
    private JDialog tfdialog = new JDialog();
    /**
     * Language buttons shown on top of the info dialog; each one reopens Info with the other help
     * page.
     */
    private JButton btn_sv = new JButton(new ImageIcon("aajsys/bil/SV.bil"));
    private JButton btn_en = new JButton(new ImageIcon("aajsys/bil/EN.bil"));
    
    /**
     * Option pane and dialog for the help page; Info disposes the old dialog before it builds a
     * new one.
     */
    private JOptionPane JOP2 = new JOptionPane();
    private JDialog idialog = new JDialog();
    /**
     * HTML prefixes for dialog captions: magenta for the main value, blue for internal parameters,
     * black for leg and wire data.
     */
    private String   html1 = "<html><font face='Serif' color=#EE33FF size='3'>";
	private String   html2 = "<html><font face='Serif' color=#3300FF gray size='3'>";
	private String   html3 = "<html><font face='Serif' color=#000000 size='3'>";
   
    /**
     * Non-modal hint dialogs shown while a copy or move waits for its second click; setCopyMove
     * only acts while one of them is visible.
     */
    private JDialog cdialog = new JDialog();
    private JDialog mdialog = new JDialog();
   

    /**
     * Used as the maximum height so BoxLayout can stretch the detail column vertically while its
     * width stays at 250 pixels.
     */
    private static final int UNSPECIFIED_DIMENSION = Integer.MAX_VALUE;
    private final double zerolim = 0.0000000001;
   
    /**
     * Multipliers from the displayed unit to base units, for example 1e-12 when capacitance is
     * shown in pF. Stored values stay in base units; only the display and the wheel step use
     * these.
     */
    private double Cmtip;
    private double Lmtip;
    /**
     * Unit prefix letters that go with Cmtip and Lmtip, put in front of "F" and "H" in labels and
     * dialog captions.
     */
    private String ftxt;
    private String htxt;
    /**
     * Unit label of the Value row. EshowGen attaches the label it is given only to 'V' rows, so
     * the other rows that pass MTIP just restyle it.
     */
    private JLabel MTIP = new JLabel();
    private JLabel LTMTIP = new JLabel();//Unit of the total inductance row, a label has one parent
    
    /**
     * Scratch index shared by LoadDataArray and SetElementlabel. After a search it holds the index
     * of the match, or the list size when there is none.
     */
    private int count;
    /**
     * True when the pending copy or move is a move, so the source cell is emptied after its data
     * is copied.
     */
    private boolean IsMove;
    /**
     * Name of the cell whose menu started the copy or move; it is the destination that receives
     * the clicked cell's data.
     */
    private String cmele;
    /**
     * Counts clicks after a copy or move starts. CopyMoveElefile sets it to 0, the click that
     * opened the menu raises it to 1, and the next left click then finishes the copy. It stays at
     * 2 otherwise.
     */
    private byte cmcount;
    
    /**
     * Flipped on every mouse exit. An LC cell then shows its capacitor on one hover and its coil
     * on the next, and the wheel changes whichever half is shown.
     */
    private boolean IsLCshow;
    /**
     * Chooses how a capacitor's second parameter is read: true means dissipation factor, false
     * means internal resistance. RCAStype sets it.
     */
    private boolean IsDF;
    /**
     * True while the last setVis drove Vele's rows. The next local call then first takes the
     * shared message label back into Errorpan.
     */
    private boolean IsVele;
   
   
   
/**
 * Builds the fixed layout: header, an empty grid, the detail rows, and the copy and move hint
 * dialogs. No cells exist until Initiate or a filter choice calls setFilterA, setFilterB or
 * setFilterC.
 */
public Fselect(){
                // Panel settings:-----------------------------------------------------
                //-----------------------------------------------------------------------
                
                
                
                Outpan.setMaximumSize(new Dimension(250, UNSPECIFIED_DIMENSION)); //Fixed width
               
                
                // The header row runs horizontally; the detail column stacks vertically, and the
                // bottom box indents it from the left.
                northbox.setLayout(new BoxLayout(northbox,BoxLayout.X_AXIS));
                
                Outpan.setLayout(new BoxLayout(Outpan,BoxLayout.Y_AXIS));
                southbox.setLayout(new BoxLayout(southbox,BoxLayout.X_AXIS));
                
                joptop.setAlwaysOnTop(true);
                
                Filename.setFont(new Font("Monospaced", Font.PLAIN, 15));
                Filename.setForeground(Color.blue);
                ABC.setFont(new Font("Arial", Font.BOLD, 16));
                ABC.setForeground(Color.black);
                Order.setFont(new Font("Arial", Font.BOLD, 15));
                Order.setForeground(Color.black);
                Uin.setFont(new Font("Arial", Font.PLAIN, 15));
                Uin.setForeground(Color.black);
                VOLT.setFont(new Font("Arial", Font.PLAIN, 15));
                VOLT.setForeground(Color.black);
                
                // Null layout, so the setLocation and setSize calls below place the child panels
                // on the image.
                HEAD.setLayout(null);
                
                Filenamepan.setOpaque(false);
                ABCpan.setOpaque(false);
                Orderpan.setOpaque(false);
                Uinpan.setOpaque(false);
                
                // GridLayout lets the file name label use the whole 250 pixel width of its panel.
                Filenamepan.setLayout(new GridLayout());
                Filenamepan.add(Filename);
                HEAD.add(Filenamepan);
                
                ABCpan.add(ABC);
                HEAD.add(ABCpan);
                
                Orderpan.add(Order);
                HEAD.add(Orderpan);
                
                
                // Uinpan is not added to HEAD; it is given its position here and then added to the
                // generator cell when a grid is built.
                Uinpan.add(Uin);
                Uinpan.add(VOLT);
                
                // Pixel offsets inside the header image or the generator cell, matching the drawn
                // boxes for file name, type letter, order and voltage.
                Filenamepan.setLocation(86,17);
                ABCpan.setLocation(63,43);
                Orderpan.setLocation(54,71);
                Uinpan.setLocation(15,22);
                
                Filenamepan.setSize(250,25);
                ABCpan.setSize(13,25);
                Orderpan.setSize(30,25);
                Uinpan.setSize(45,25);
                
                

                northbox.add(HEAD);
                HEAD.add(Box.createHorizontalGlue());
                Outpan.add(Box.createRigidArea(new Dimension(1, 30))); //Vertical space
                
                // Set up the element panels one by one:
                //---------------------------------------------
                Outpan.add(EshowGen('C', "Type of REAL component", Ctypeout, Ctypepan,MTIP,""));
                // Each call rebuilds one row panel and returns it. 'C' rows use the larger italic
                // value font, 'O' rows have a fixed unit text and 'V' rows show the shared unit
                // label.
                Outpan.add(EshowGen('C', "Type of IDEAL component", CItypeout, CItypepan,MTIP,""));
                Outpan.add(EshowGen('V', "Value", Vout, Vpan,MTIP," "));
                Outpan.add(EshowGen('O', "Internal resistance", Riout, Ripan,MTIP,"m\u03A9 "));
                Outpan.add(EshowGen('O', "Dissipation factor tan\u03C6", Tfout, Tfpan,MTIP,"% "));
                Outpan.add(EshowGen('O', "Internal capacitance", Ciout, Cipan,MTIP,"pF "));
                Outpan.add(EshowGen('O', "Internal inductance", Liout, Lipan,MTIP,"nH "));
                Outpan.add(EshowGen('O', "Leg material", Lmatout, Lmatpan,MTIP," "));
                Outpan.add(EshowGen('O', "Wire material", Wmatout, Wmatpan,MTIP," "));
                Outpan.add(EshowGen('O', "Leg length", Llenout, Llenpan,MTIP,"mm "));
                Outpan.add(EshowGen('O', "Leg diameter", Lwidout, Lwidpan,MTIP,"mm "));
                Outpan.add(EshowGen('O', "Wire diameter", Wwidout, Wwidpan,MTIP,"mm "));
                Outpan.add(EshowGen('O', "Leg resistance", Rlout, Rlpan,MTIP,"m\u03A9 "));
                Outpan.add(EshowGen('O', "Leg inductance", Llout, Llpan,MTIP,"nH "));
                // The total inductance row gets its own unit label, so MTIP stays in the Value
                // row.
                Outpan.add(EshowGen('V', "Total inductance", LTout, LTpan,LTMTIP," "));
                Outpan.add(EshowGen('F', "File name", Fileout, Filepan,MTIP," "));
                
                Outpan.add(Box.createRigidArea(new Dimension(1, 5))); //Vertical space
                // The message row holds Vele's shared label. Because a component has one parent,
                // setVis and the listener below must move it back here when Vele has taken it.
                Outpan.add(EshowGen('E', "", Vele.Errorout, Errorpan,MTIP,""));
                
                
               
                
                // A 15 pixel spacer to the left of the detail column.
                southbox.add(Box.createRigidArea(new Dimension(15, 1))); //Horizontal space
                
                southbox.add(Outpan);
                
                bpanel.add(northbox, BorderLayout.NORTH);
                bpanel.add(filtergrid, BorderLayout.CENTER);
                bpanel.add(southbox, BorderLayout.SOUTH);
                
                // Everything hangs from winpanel, which the scroll pane shows.
                winpanel.add(bpanel);
                //Start with all panels invisible except Errorpan:
                //---------------------------------------------
                setVis(false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false);
                
                // Both hint dialogs are configured once and then only shown or hidden by
                // CopyMoveElefile and setCopyMove.
                cdialog = CMdialogGen('C', cdialog, "Copy element"," Click on the element you want to copy " );
                mdialog = CMdialogGen('M', mdialog, "Move element"," Click on the element you want to move ");
                
                
                
                //Set up Info buttons:
                //---------------------------------------------
                btn_en.setBorderPainted(false);  //Remove the default button borderline
                // Borderless, unfilled buttons, so only the flag images show on the info dialog.
                btn_en.setContentAreaFilled(false);
                btn_sv.setBorderPainted(false);  //Remove the default button borderline
                btn_sv.setContentAreaFilled(false);
                btn_en.setToolTipText("In English");
                btn_sv.setToolTipText("In Swedish");
                
                // A click calls Info again, which disposes the open help dialog and shows a new
                // one with the English page.
                btn_en.addMouseListener(new MouseAdapter(){
                                        public void mouseClicked(MouseEvent e){
                                                            Info("file:aajsys/help/Ien_F.htm");
                                        }//mouseClicked
                }); //addMouseListener_btn_en.
                
                // Same as the English button, but loads the Swedish help page.
                btn_sv.addMouseListener(new MouseAdapter(){
                                        public void mouseClicked(MouseEvent e){
                                                            Info("file:aajsys/help/Isv_F.htm");
                                        }//mouseClicked
                }); //addMouseListener_btn_sv.

                //Take the message label back from the element view when it is not showing:
                Vele.Errorout.addPropertyChangeListener("text", new PropertyChangeListener(){
                                        // Runs on every text change of the shared message label.
                                        public void propertyChange(PropertyChangeEvent e){
                                                            // If Vele is not showing elements and the label sits
                                                            // in another parent, it is rebuilt into Errorpan and
                                                            // appended to the detail column. Adding a component
                                                            // that is already present moves it to the end, so
                                                            // the message row stays last.
                                                            if(!Vele.IsVele && Vele.Errorout.getParent()!=Errorpan) {Outpan.add(EshowGen('E', "", Vele.Errorout, Errorpan,MTIP,"")); Errorpan.setVisible(true);}
                                        }//propertyChange
                }); //addPropertyChangeListener_Errorout.
  }//Constructor.

    //******************************************************************
    //  Generate one item panel with name (ElName), value label (lout) and unit (unit)
    //******************************************************************	
    private JPanel EshowGen(char ctype, String ElName, JLabel lout, JPanel pan, JLabel jl, String unit){
            // Builds one detail row: name on the left, glue, the value label, then a unit label.
            // The kind letter selects fonts and colours, and it also changes the styling of the
            // labels passed in, so a shared label such as MTIP is restyled on each call.
            Font headfnt = new Font("Serif" , Font.PLAIN, 13) ;
            Font netfnt = new Font("Serif" , Font.ITALIC, 13);
            Font netfntrcl = new Font("Serif" , Font.ITALIC, 15);
            Font netfntE = new Font("Arial" , Font.PLAIN, 13) ;
            Color headcolor = new Color(255, 0, 255);
            Color netcolor = Color.blue;
            Color netcolorE = Color.red;
            JLabel Lelement = new JLabel(ElName);
            JLabel  Lunit = new JLabel(unit);
            
            Lelement.setFont(headfnt);
            Lelement.setForeground(netcolor);
            lout.setFont(netfnt);
            lout.setForeground(netcolor );
            Lunit.setFont(netfnt);
            Lunit.setForeground(netcolor);
            jl.setFont(netfnt);
            jl.setForeground(netcolor);
            // 'C' rows use the 15-point italic font, 'F' rows colour name and value magenta, and
            // 'E' rows use red plain Arial for the message.
            if(ctype=='C') lout.setFont(netfntrcl);
            if(ctype=='F') {
             Lelement.setForeground(headcolor );
             lout.setForeground(headcolor );
            }
            if(ctype=='E') {
             lout.setFont(netfntE);
             lout.setForeground(netcolorE);
            }
            
            // removeAll lets the same panel be rebuilt without piling up children, which matters
            // for Errorpan, rebuilt each time the message label returns.
            pan.removeAll();
            // Only the message row paints its yellow background; the other rows show whatever
            // background InitColor gives the parents.
            pan.setOpaque(ctype=='E');
           
            pan.setLayout(new BoxLayout(pan,BoxLayout.X_AXIS));
            
            // The message row has no name label and no visible unit, only the message with glue
            // after it.
            if(ctype=='E') {
             pan.setBackground(Color.yellow);
             pan.add(lout);
             pan.add(Box.createHorizontalGlue());
            }
            else{
             pan.add(Lelement);
             pan.add(Box.createHorizontalGlue());
             pan.add(lout);
            }
            // 'V' rows take the shared unit label passed in, so its text can change with the
            // hovered element; other rows get a fixed unit text.
            if(ctype=='V') pan.add(jl);
            else pan.add(Lunit);

            
          return pan;
    }
    
    
     /**
      * Fills the given dialog with a three-line centred hint and returns the same dialog. It is
      * non-modal, so the user can still click the grid while it is shown.
      */
     private JDialog CMdialogGen(char ctype, JDialog djl, String title, String txt){
          JPanel Mpan = new JPanel(new GridLayout(3,1));       
          JLabel jl = new JLabel(txt);
          JLabel jlor = new JLabel("or");
          JLabel jle = new JLabel("click on the parent element to cancel");
          jl.setFont(new Font("Serif", Font.ITALIC, 14));
          jlor.setFont(new Font("Serif", Font.ITALIC, 14));
          jle.setFont(new Font("Serif", Font.ITALIC, 14));
          Mpan.add(jl);
          Mpan.add(jlor);
          Mpan.add(jle);
          jl.setHorizontalAlignment(JLabel.CENTER);
          jlor.setHorizontalAlignment(JLabel.CENTER);
          jle.setHorizontalAlignment(JLabel.CENTER);
          // The dialog is added to, not cleared, so calling this twice on one dialog would stack
          // two hint panels.
          djl.add(Mpan);
          djl.setAlwaysOnTop(true);
          djl.setTitle(title);
          djl.setLocationRelativeTo(winpanel);
          // Non-modal is required: a modal dialog would block the grid click that finishes the
          // copy or move.
          djl.setModal(false);
          djl.pack();
          djl.setResizable(false);
          djl.setVisible(false);
          return  djl;
     }//CMdialogGen

         
        
 
    // Set visible item or not:
    //-------------------------    
   private void setVis(boolean a, boolean b, boolean c, boolean d, boolean e, boolean f, boolean g, boolean p1, boolean p2, boolean p3, boolean p4, boolean p5, boolean p6, boolean p7, boolean p8, boolean p9){
                         // Parameter order: a ideal type, b real type, c value, d internal
                         // resistance, e dissipation factor, f internal capacitance, g internal
                         // inductance, p1 leg material, p2 wire material, p3 leg length, p4 leg
                         // diameter, p5 wire diameter, p6 leg resistance, p7 leg inductance, p8
                         // total inductance, p9 file name. The message row always stays visible.
                         // When Vele.IsVele is set, the local rows are hidden and Vele's rows get
                         // the flags instead.
                         if(Vele.IsVele){
                             CItypepan.setVisible(false); Vele.CItypepan.setVisible(a);
                             Ctypepan.setVisible(false);  Vele.Ctypepan.setVisible(b);
                             Vpan.setVisible(false);      Vele.Vpan.setVisible(c);
                             Ripan.setVisible(false);     Vele.Ripan.setVisible(d);
                             Tfpan.setVisible(false);     Vele.Tfpan.setVisible(e);
                             Cipan.setVisible(false);     Vele.Cipan.setVisible(f);
                             Lipan.setVisible(false);     Vele.Lipan.setVisible(g);
                             Lmatpan.setVisible(false);   Vele.Lmatpan.setVisible(p1);
                             Wmatpan.setVisible(false);   Vele.Wmatpan.setVisible(p2);
                             Llenpan.setVisible(false);   Vele.Llenpan.setVisible(p3);
                             Lwidpan.setVisible(false);   Vele.Lwidpan.setVisible(p4);
                             Wwidpan.setVisible(false);   Vele.Wwidpan.setVisible(p5);
                             Rlpan.setVisible(false);     Vele.Rlpan.setVisible(p6);
                             Llpan.setVisible(false);     Vele.Llpan.setVisible(p7);
                             LTpan.setVisible(false);     Vele.LTpan.setVisible(p8);
                             Filepan.setVisible(false);   Vele.Filepan.setVisible(p9);
                             Errorpan.setVisible(false);  Vele.Errorpan.setVisible(true);
                             // Remembered so the next local call first takes the message label
                             // back from Vele.
                             IsVele=true;
                         }
                         else{
                             if(IsVele){
                                  // EshowGen rebuilds Errorpan around the message label and
                                  // appends it, which moves the label out of Vele's panel and back
                                  // here.
                                  Outpan.add(EshowGen('E', "", Vele.Errorout, Errorpan,MTIP,""));
                                  IsVele=false;
                             }
                             // Example: hovering an ideal resistor passes true only for a and c,
                             // so just the ideal-type and value rows show.
                             CItypepan.setVisible(a);
                             Ctypepan.setVisible(b);
                             Vpan.setVisible(c);
                             Ripan.setVisible(d);
                             Tfpan.setVisible(e);
                             Cipan.setVisible(f);
                             Lipan.setVisible(g);
                             Lmatpan.setVisible(p1);
                             Wmatpan.setVisible(p2);
                             Llenpan.setVisible(p3);
                             Lwidpan.setVisible(p4);
                             Wwidpan.setVisible(p5);
                             Rlpan.setVisible(p6);
                             Llpan.setVisible(p7);
                             LTpan.setVisible(p8);
                             Filepan.setVisible(p9);
                             Errorpan.setVisible(true);
                         }
  
   }//setVis
  
    
    /**
     * Reads one .ele element file into the cell named by element. The file holds, one per line:
     * type word, format key, value, a multiplier, two internal parameters, leg inductance, leg
     * resistance, material letter, length and diameter. Capacitor files have an extra line for the
     * dissipation factor flag, and every type ends with two flags. Both flags false gives the
     * ideal lowercase kind; either one true gives the real uppercase kind. The record is stored
     * only after every line has parsed, so a bad file leaves the cell unchanged and shows a
     * message.
     */
    private void OpenElefile(String element){
  
                              Vele.Errorout.setText("");
                              boolean IsKnownType = false;
  
                              // FileDialog.getFile returns null on cancel; fnrm is then
                              // "nullnull", but it is only used after the null check.
                              FileDialog fd = new FileDialog(filewin, "Open element file", FileDialog.LOAD);
                              fd.setFile("*.ele");
                              fd.setVisible(true);
                              String filename = fd.getFile();
                              String fnrm = fd.getDirectory()+fd.getFile();
                              
                              if (filename != null) {
                                  // try-with-resources closes the reader on every path, including
                                  // the parse failures caught below.
                                  try(BufferedReader In = new BufferedReader(new FileReader(fnrm))){
                                           
                                           // A 'x' kind is a placeholder until the ideal or real
                                           // decision below; the constructor call is needed so the
                                           // record carries the cell name.
                                           Compin fromfile;
                                           String rkey = "JEC[2310]#210281814#" ;//File format key.
                                           
                                           // Read resistor:
                                           //-----------------------------------
                                           String s = In.readLine();
                                           // The length limit stops a longer line that merely
                                           // contains the word from matching; "RESISTOR" is 8
                                           // characters.
                                           if(s.indexOf("RESISTOR")!=-1 && s.length()<10){
                                               IsKnownType = true;
                                               s = In.readLine();
                                               // The second line must contain the same key string
                                               // the filter save methods write; otherwise only a
                                               // format message is shown.
                                               if(s.indexOf(rkey)!=-1){
                                                    boolean IsMore1 = false;
                                                    boolean IsMore2 = false;
                                                    fromfile = new Compin(element ,'x') ;//For storing from file.
                                                    fromfile.R_R    = Double.parseDouble(In.readLine());
                                                    // The value and its scale are stored on separate
                                                    // lines and multiplied together below; for example
                                                    // 4.7 and 1e-6 give 4.7e-6.
                                                    double mult = Double.parseDouble(In.readLine());
                                                    fromfile.R_Ci   = Double.parseDouble(In.readLine());
                                                    fromfile.R_Li   = Double.parseDouble(In.readLine());
                                                    fromfile.Ll     = Double.parseDouble(In.readLine()); 
                                                    fromfile.Rl     = Double.parseDouble(In.readLine()); 
                                                    // charAt(0) on an empty line throws
                                                    // StringIndexOutOfBoundsException, which the catch
                                                    // below turns into the read-error message.
                                                    fromfile.LM     = In.readLine().charAt(0);
                                                    fromfile.LL     = Double.parseDouble(In.readLine()); 
                                                    fromfile.LD     = Double.parseDouble(In.readLine()); 
                                                    IsMore1 =    Boolean.parseBoolean(In.readLine());
                                                    IsMore2 =    Boolean.parseBoolean(In.readLine());
                                                    //Set other Compin properties:
                                                    fromfile.Fname = fd.getFile();
                                                    fromfile.R_R = mult*fromfile.R_R ;
                                                     // Ideal 'r' when both trailing flags are false, real
                                                     // 'R' otherwise. The internal and leg values read
                                                     // above are kept either way.
                                                     if(!IsMore1 && !IsMore2){
                                                                                          fromfile.C    ='r';
                                                                                          LoadDataArray(element, fromfile.C, fromfile, fromfile.R_R, 0.0);
                                                    }
                                                     else{
                                                                                          fromfile.C    ='R';
                                                                                          LoadDataArray(element, fromfile.C, fromfile, fromfile.R_R, 0.0);
                                                    }
                                              }//if element has the file format key
                                              else Vele.Errorout.setText("File format error");
                                           }//Read resistor.
                                           
                                           
                                           // Read capacitor:
                                           //-----------------------------------
                                           if(s.indexOf("CAPACITOR")!=-1 && s.length()<10){
                                               IsKnownType = true;
                                               s = In.readLine();
                                               
                                               if(s.indexOf(rkey)!=-1){
                                                   boolean IsMore1 = false;
                                                   boolean IsMore2 = false;
                                                   fromfile = new Compin(element ,'x') ;//For storage from file. 
                                                   
                                                   fromfile.C_C = Double.parseDouble(In.readLine());
                                                   double multc = Double.parseDouble(In.readLine());
                                                   fromfile.C_Ri = Double.parseDouble(In.readLine());
                                                   fromfile.C_Li = Double.parseDouble(In.readLine());
                                                   fromfile.Ll = Double.parseDouble(In.readLine());
                                                   fromfile.Rl = Double.parseDouble(In.readLine());
                                                   fromfile.LM = In.readLine().charAt(0);
                                                   fromfile.LL = Double.parseDouble(In.readLine()); 
                                                   fromfile.LD = Double.parseDouble(In.readLine()); 
                                                   // Only capacitor files carry the dissipation factor
                                                   // flag line, so a capacitor file is one line longer
                                                   // than a resistor or coil file.
                                                   fromfile.C_DF = Boolean.parseBoolean(In.readLine()); 
                                                   IsMore1 =Boolean.parseBoolean(In.readLine()); 
                                                   IsMore2 =Boolean.parseBoolean(In.readLine());
                                                   //Set other Compin properties:
                                                   fromfile.Fname = fd.getFile();
                                                   // Base-unit capacitance, for example 100 with a
                                                   // multiplier of 1e-12 gives 1e-10 F.
                                                   fromfile.C_C = multc*fromfile.C_C ;
                                                   if(!IsMore1 && !IsMore2){
                                                                                     fromfile.C    = 'c';
                                                                                     LoadDataArray(element, fromfile.C, fromfile, fromfile.C_C, 0.0);
                                                   }
                                                   else{
                                                                                     fromfile.C    ='C';
                                                                                     LoadDataArray(element, fromfile.C, fromfile, fromfile.C_C, 0.0);
                                                   }
                                                   
                                               }//if element has the file format key
                                               else Vele.Errorout.setText("File format error");
                                               
                                           }//Read capacitor.
                                           
                           
                                           // Read coil:
                                           //-----------------------------------
                                           if(s.indexOf("COIL")!=-1 && s.length()<10){
                                                 IsKnownType = true;
                                                 s = In.readLine();
                                                 if(s.indexOf(rkey)!=-1){
                                                   boolean IsMore1 = false;
                                                   boolean IsMore2 = false;
                                                   fromfile = new Compin(element ,'x') ;//For storing from file.
                                                   fromfile.L_L = Double.parseDouble(In.readLine());
                                                   double multL = Double.parseDouble(In.readLine());
                                                   fromfile.L_Ri = Double.parseDouble(In.readLine());
                                                   fromfile.L_Ci= Double.parseDouble(In.readLine());
                                                   fromfile.Ll = Double.parseDouble(In.readLine()); 
                                                   fromfile.Rl = Double.parseDouble(In.readLine()); 
                                                   fromfile.LM = In.readLine().charAt(0);
                                                   fromfile.LL = Double.parseDouble(In.readLine()); 
                                                   fromfile.LD = Double.parseDouble(In.readLine()); 
                                                   IsMore1 =Boolean.parseBoolean(In.readLine());
                                                   IsMore2 =Boolean.parseBoolean(In.readLine());  
                                                   //Set other Compin properties:
                                                   fromfile.Fname = fd.getFile();
                                                   fromfile.L_L = multL*fromfile.L_L ;
                                                                        // Same ideal-or-real rule as the resistor, with the
                                                                        // two flags tested in the other order.
                                                                        if(!IsMore2 && !IsMore1){
                                                                            fromfile.C    ='l';
                                                                            LoadDataArray(element, fromfile.C, fromfile, fromfile.L_L, 0.0);
                                                   }
                                                                        else{
                                                                            fromfile.C    ='L';
                                                                            LoadDataArray(element, fromfile.C, fromfile, fromfile.L_L, 0.0);
                                                   }
                                               }//if element has the file format key
                                               else Vele.Errorout.setText("File format error");
                                           }//Read coil.
                                           
                                           
                                           //Check if the element file contained any data
                                           if(!IsKnownType) Vele.Errorout.setText("File format error");
                                  }catch(IOException | NumberFormatException | NullPointerException | StringIndexOutOfBoundsException e){
                                            Vele.Errorout.setText("Error reading file "+fd.getFile());
                                  }
                              }
  }//OpenElefile


        
    
    /**
     * Reads a .pfs filter file. Its layout is the one Fsavefile writes: header word, key, type
     * letter, order, record count, a marker line, then 20 field lines and a separator for each
     * record. The type and order first rebuild the default grid; each record then replaces the
     * record with the same name through FindDataArray, and records whose names have no cell in
     * that grid are dropped.
     */
    public void Fopenfile()
    {
        Vele.Errorout.setText("");
           
            FileDialog fd = new FileDialog(filewin,"Open filter",FileDialog.LOAD);
            fd.setFile("*.pfs");
            fd.setVisible(true);
            String filename=fd.getFile();
            String directoryname=fd.getDirectory() + fd.getFile();
            if (filename != null)
            {
                try(BufferedReader bfr=new BufferedReader(new FileReader(directoryname)))
                {    
                    String text = bfr.readLine();
                    // A single & evaluates both sides; "FILTER" is 6 characters, so it passes the
                    // under-7 test.
                    if (text.indexOf("FILTER")!= -1 & text.length()<7)
                    {
                        text = bfr.readLine();
                        if (text.indexOf("JEC[2310]#210281814#")!= -1)                     
                        {
                            char ACchar=bfr.readLine().charAt(0);
                            byte order=Byte.parseByte(bfr.readLine());
                            // An unknown type letter leaves the current grid in place, and the
                            // records are matched against it by name.
                            if(ACchar=='A'){setFilterA(order);}
                            else if(ACchar=='B'){setFilterB(order);}
                            else if(ACchar=='C'){setFilterC(order);}
                            // Byte.parseByte rejects counts above 127; that NumberFormatException
                            // lands in the catch below.
                            byte count=Byte.parseByte(bfr.readLine());
                            // Skips the "START ELEMENT:" marker line.
                            text=bfr.readLine();
                            for(byte index=0;index<count;index++)
                            {
                                Compin tempob=new Compin();
                                tempob.E=bfr.readLine();
                                tempob.C=bfr.readLine().charAt(0);
                                tempob.CM=Boolean.parseBoolean(bfr.readLine());
                                // The read order here must match the write order in Fsavefile
                                // exactly, field by field.
                                tempob.Uin=Double.parseDouble(bfr.readLine());
                                tempob.R_R=Double.parseDouble(bfr.readLine());
                                tempob.R_Ci=Double.parseDouble(bfr.readLine());
                                tempob.R_Li=Double.parseDouble(bfr.readLine());
                                tempob.C_C=Double.parseDouble(bfr.readLine());
                                tempob.C_Ri=Double.parseDouble(bfr.readLine());
                                tempob.C_DF=Boolean.parseBoolean(bfr.readLine());
                                tempob.C_Li=Double.parseDouble(bfr.readLine());
                                tempob.L_L=Double.parseDouble(bfr.readLine());
                                tempob.L_Ri=Double.parseDouble(bfr.readLine());
                                tempob.L_Ci=Double.parseDouble(bfr.readLine());
                                tempob.LM=bfr.readLine().charAt(0);
                                tempob.LL=Double.parseDouble(bfr.readLine());
                                tempob.LD=Double.parseDouble(bfr.readLine());
                                tempob.Rl=Double.parseDouble(bfr.readLine());
                                tempob.Ll=Double.parseDouble(bfr.readLine());
                                tempob.Fname=bfr.readLine();
                                // Consumes the dashed separator after each record.
                                text=bfr.readLine(); 
                                // Each record is applied as soon as it is read, so a failure
                                // partway leaves the earlier records applied while the file name
                                // stays unchanged.
                                FindDataArray(tempob);
                               
                            }
                            // The name and directory are recorded only after every record parsed,
                            // so the next plain Save writes back to this file.
                            Filename.setText(fd.getFile());
                            Filepath.setText(fd.getDirectory());
                            // The file name is mirrored into SFbag for use outside this frame.
                            SFbag.File=Filename.getText();
                        }
                        else
                        {Vele.Errorout.setText("File format error");}
                        
                    }
                    else if (text.length()<10)
                    {Vele.Errorout.setText("This is a "+text+"!");}
                    else
                    {Vele.Errorout.setText("File format error");}
                    
                }
                catch(IOException | NumberFormatException | NullPointerException | StringIndexOutOfBoundsException e)
                {
                     Vele.Errorout.setText("Error reading file " + fd.getFile());
                }
            }
    }

    
        
        
    /**
     * Writes the current filter to the file last opened or saved, or defers to Fsaveasfile when
     * there is none yet.
     */
    public void Fsavefile()
    {
        Vele.Errorout.setText("");
        if(Filename.getText().equals("")){Fsaveasfile();}
        else
        {
            // Filepath keeps the trailing separator that FileDialog.getDirectory returns, so plain
            // concatenation builds the path.
            String directoryname=Filepath.getText()+Filename.getText();
           
            try
            {
                // The PrintWriter keeps write errors internally; only opening the file can throw
                // into the catch, and checkError below reports the rest.
                PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(directoryname)));              
                pw.println("FILTER");
                pw.println("JEC[2310]#210281814#");
                // Type letter and order come from the header labels, so the file matches what is
                // drawn.
                pw.println(ABC.getText());
                pw.println(Order.getText());
                // Fopenfile reads this count to know how many records follow.
                pw.println(Fbag.elementdata.size());
                // A marker line that Fopenfile reads and skips.
                pw.println("START ELEMENT:");
                for(Compin tempob:Fbag.elementdata)
                {
                    // Field order: name, kind, copy flag, voltage, resistor triple, capacitor set,
                    // coil triple, material, length, diameter, leg resistance, leg inductance,
                    // file name. Fopenfile reads in this same order.
                    pw.println(tempob.E);
                    pw.println(tempob.C);
                    pw.println(tempob.CM);
                    pw.println(tempob.Uin);
                    pw.println(tempob.R_R);
                    pw.println(tempob.R_Ci);
                    pw.println(tempob.R_Li);
                    pw.println(tempob.C_C);
                    pw.println(tempob.C_Ri);
                    pw.println(tempob.C_DF);
                    pw.println(tempob.C_Li);
                    pw.println(tempob.L_L);
                    pw.println(tempob.L_Ri);
                    pw.println(tempob.L_Ci);
                    pw.println(tempob.LM);
                    pw.println(tempob.LL);
                    pw.println(tempob.LD);
                    pw.println(tempob.Rl);
                    pw.println(tempob.Ll);
                    pw.println(tempob.Fname);
                    // The separator that Fopenfile reads and discards after each record.
                    pw.println("--------------------");
                }
                // The end marker is written but not read back.
                pw.println("END.");
                // Set before close so that checkError, checked after close, can replace it with
                // the error text.
                Vele.Errorout.setText("File saved...");
                pw.close();
                if(pw.checkError()) Vele.Errorout.setText("Error writing file " + Filename.getText());
            }
            catch(IOException e)
            {
               Vele.Errorout.setText("Error writing file " + Filename.getText());
            }
        }
    }

    
    
    /**
     * Asks for a file name, then writes the same format as Fsavefile. The remembered file name is
     * updated even if the write later reports an error.
     */
    public void Fsaveasfile()
    {
        Vele.Errorout.setText("");
        FileDialog fd = new FileDialog(filewin,"Save filter",FileDialog.SAVE);
        // Initial name in the dialog; a cancel returns null, and nothing is written.
        fd.setFile("*.pfs");
        fd.setVisible(true);
        String filename=fd.getFile();
        String directoryname=fd.getDirectory() + fd.getFile();
        if (filename != null)
        {
            try
            {
                PrintWriter pw = new PrintWriter(new BufferedWriter(new FileWriter(directoryname)));
                pw.println("FILTER");
                pw.println("JEC[2310]#210281814#");
                pw.println(ABC.getText());
                pw.println(Order.getText());
                pw.println(Fbag.elementdata.size());
                pw.println("START ELEMENT:");
                for(Compin tempob:Fbag.elementdata)
                {
                    pw.println(tempob.E);
                    pw.println(tempob.C);
                    pw.println(tempob.CM);
                    pw.println(tempob.Uin);
                    pw.println(tempob.R_R);
                    pw.println(tempob.R_Ci);
                    pw.println(tempob.R_Li);
                    pw.println(tempob.C_C);
                    pw.println(tempob.C_Ri);
                    pw.println(tempob.C_DF);
                    pw.println(tempob.C_Li);
                    pw.println(tempob.L_L);
                    pw.println(tempob.L_Ri);
                    pw.println(tempob.L_Ci);
                    pw.println(tempob.LM);
                    pw.println(tempob.LL);
                    pw.println(tempob.LD);
                    pw.println(tempob.Rl);
                    pw.println(tempob.Ll);
                    pw.println(tempob.Fname);
                    pw.println("--------------------");
                }
                pw.println("END.");
                // Stored before checkError is called, so later plain saves go to this file even if
                // this write failed.
                Filename.setText(fd.getFile());
                Filepath.setText(fd.getDirectory());
                SFbag.File=Filename.getText();
                pw.close();
                if(pw.checkError()) Vele.Errorout.setText("Error writing file " + fd.getFile());
            }
            catch(IOException e)
            {
               Vele.Errorout.setText("Error writing file " + fd.getFile());
            }
        }
    }


    
    /**
     * Shows a help page in a modal dialog with the two language buttons above it. A button click
     * calls Info again from inside the modal dialog, and that call disposes this dialog and shows
     * a new one.
     */
    public void Info(String file)
    {
        Vele.Errorout.setText("");
        // Disposes the previous help dialog. On the first call this is the empty dialog created
        // with the field.
        idialog.dispose();
        JEditorPane io= new JEditorPane();
        JPanel istorp= new JPanel();
        JPanel ipanp=new JPanel();
        // setContentType must come before setPage so the page is rendered as HTML.
        io.setContentType("text/html");
        try 
        {
            io.setPage(file);
        }
        catch(IOException e)
        {
            // A missing page only sets the message; the dialog still opens, with an empty pane.
            Vele.Errorout.setText("Error loading HTML " + file);
        }
        io.setPreferredSize(new Dimension(600,500));
        io.setEditable(false);
        // Glue pushes the two flag buttons to the right edge.
        istorp.setLayout(new BoxLayout(istorp,BoxLayout.X_AXIS));
        istorp.add(Box.createHorizontalGlue());
        istorp.add(btn_en);
        istorp.add(btn_sv);
        ipanp.setPreferredSize(new Dimension(600,500));
        ipanp.add(new JScrollPane(io));
        // DEFAULT_OPTION gives a single OK button that closes the dialog.
        JOP2.setOptionType(JOptionPane.DEFAULT_OPTION);
        // JOptionPane stacks the array entries: the button row above the scrolling page.
        Object[] infoob={istorp,ipanp};
        JOP2.setMessage(infoob);
        idialog= JOP2.createDialog(joptop,"Info...");
        idialog.setModal(true);
        idialog.setVisible(true);
    }


    
    /**
     * Selects the display units: cases 1 to 3 show coils in mH, 4 to 6 in µH and 7 to 9 in nH,
     * with capacitors in µF, nF and pF in each group. Stored values do not change; every cell is
     * then redrawn so its overlay uses the new unit. For example, 2.2e-9 F shows as "2" in nF and
     * as "2200" in pF.
     */
    public void Multipeltype(byte x)
    {
        Vele.Errorout.setText("");
        switch (x)
        {
            case 1:
                Cmtip=1e-6;Lmtip=1e-3;ftxt="\u03BC";htxt="m";break;
            case 2:
                Cmtip=1e-9;Lmtip=1e-3;ftxt="n";htxt="m";break;
            case 3:
                Cmtip=1e-12;Lmtip=1e-3;ftxt="p";htxt="m";break;    
            case 4:
                Cmtip=1e-6;Lmtip=1e-6;ftxt="\u03BC";htxt="\u03BC"; break;
            case 5:
                Cmtip=1e-9;Lmtip=1e-6;ftxt="n";htxt="\u03BC";break;
            case 6:
                Cmtip=1e-12;Lmtip=1e-6;ftxt="p";htxt="\u03BC";break;
            case 7:
                Cmtip=1e-6;Lmtip=1e-9;ftxt="\u03BC";htxt="n";break;
            case 8:
                Cmtip=1e-9;Lmtip=1e-9;ftxt="n";htxt="n"; break;
            case 9:
                Cmtip=1e-12;Lmtip=1e-9;ftxt="p";htxt="n"; break;
            // Any other number leaves the units as they were, but the cells are still redrawn.
            default:break;
        }
        // LoadDataArray only replaces list entries with set, which is not a structural change, so
        // this enhanced for loop can keep going.
        for(Compin tempob:Fbag.elementdata)
        {
            FindDataArray(tempob);
        }
    }

    
    
    /**
     * Sets how the capacitor's second field is read in dialogs: 1 means internal resistance, 2
     * means dissipation factor. Other values change nothing.
     */
    public void RCAStype(byte x)
    {
        Vele.Errorout.setText("");
        switch (x)
        {
            case 1: 
                IsDF=false;break;
            case 2:
                IsDF=true;break;
            default:break;
        }
    }


    
    /**
     * Asks for an order and builds a new grid of type A, B or C with default parts. The file name
     * is cleared because the new grid has not been saved.
     */
    public void Filtertype(byte x)
        {
            Vele.Errorout.setText("");
            switch(x)
            {
                case 1:
                    String[] ca = {"Order nr 2","Order nr 4","Order nr 6","Order nr 8","Order nr 10","Order nr 12","Order nr 14","Order nr 16","Order nr 18","Order nr 20"};
                    // Returns null on cancel, and the current filter is then kept.
                    String casc=(String) JOptionPane.showInputDialog(joptop, "Select order","Type A filter order input...",JOptionPane.PLAIN_MESSAGE,null,ca,ca[0]);
                    if(casc!=null)
                    {Filename.setText("");SFbag.File="";setFilterA(Byte.parseByte(casc.substring(casc.length()-2,casc.length()).trim()));}
                    break;
                case 2:
                    String[] cb = {"Order nr 8","Order nr 12","Order nr 16","Order nr 20","Order nr 24","Order nr 28","Order nr 32","Order nr 36","Order nr 40"};
                    String csbc=(String) JOptionPane.showInputDialog(joptop, "Select order","Type B filter order input...",JOptionPane.PLAIN_MESSAGE,null,cb,cb[0]);
                    if(csbc!=null)
                    {Filename.setText("");SFbag.File="";setFilterB(Byte.parseByte(csbc.substring(csbc.length()-2,csbc.length()).trim()));}
                    break;
                case 3:
                    String[] cc = {"Order nr 12","Order nr 18","Order nr 24","Order nr 30","Order nr 36","Order nr 42","Order nr 48","Order nr 54","Order nr 60"};
                    String csbe=(String) JOptionPane.showInputDialog(joptop, "Select order","Type C filter order input...",JOptionPane.PLAIN_MESSAGE,null,cc,cc[0]);
                    if(csbe!=null)
                    {Filename.setText("");SFbag.File="";setFilterC(Byte.parseByte(csbe.substring(csbe.length()-2,csbe.length()).trim()));}
                    break; 
                default:break;
            }
        }


        
        //SET FILTER TYPE A
        private void setFilterA(byte order)
        {
            // Both lists are rebuilt from scratch. Only clickable cells get a Compin, so wire
            // cells (names ending in "-") exist in elementname but not in elementdata, and the two
            // lists differ in length and index.
            Fbag.elementname.clear();
            Fbag.elementdata.clear();
            filtergrid.removeAll();
            // With a nonzero row count, GridLayout works out the columns from the component count,
            // so order+4 cells give order/2+2 columns. Order 4: top row EA01PS, EA02h, EA03h, wire
            // EA04-; bottom row EA05UG-, EA06v, EA07v, EA08PE.
            filtergrid.setLayout(new GridLayout(2,order+2));
            for(byte a=1;a<=order+4;a++)
            {
                if(a==1)
                {
                    JLabel ftw=new JLabel(new ImageIcon("aajsys/bil/IRain.bil"));
                    // Name pattern: "EA" plus the zero-padded position plus a role suffix.
                    // SetElementlabel picks the icon by suffix, and the stepping and transfer code
                    // parses the position from characters 2 and 3.
                    ftw.setName("EA"+ZeroAdd(a)+"PS");
                    ftw.addMouseListener(this);ftw.addMouseWheelListener(this);
                    Fbag.elementname.add(ftw);
                    Compin temob=new Compin(ftw.getName(),'r');
                    // Source and load cells start as 50 Ω ideal resistors.
                    temob.R_R=50.0;Fbag.elementdata.add(temob);
                    // The overlay is placed at absolute coordinates; that works because every cell
                    // gets a null layout in the loop below.
                    ftw.add(Evalue('R',1.0, 50.0,25,43));
                }
             
                // Top-row cells between the source and the wire start as short circuits.
                if(a>1&a<order/2+2)
                {
                    JLabel ftw=new JLabel(new ImageIcon("aajsys/bil/Sah.bil"));
                    ftw.setName("EA"+ZeroAdd(a)+"h");
                    ftw.addMouseListener(this);ftw.addMouseWheelListener(this);
                    Fbag.elementname.add(ftw);
                    Compin temob=new Compin(ftw.getName(),'S');
                    Fbag.elementdata.add(temob); 
                    
                }
            
                if(a==order/2+2)
                {
                    JLabel ftw=new JLabel(new ImageIcon("aajsys/bil/Waout.bil"));
                    ftw.setName("EA"+ZeroAdd(a)+"-");
                    // Wire cells have no listeners and no record, so they cannot be clicked or
                    // edited.
                    Fbag.elementname.add(ftw);   
                }
            
                if(a==order/2+3)
                {
                    JLabel ftw=new JLabel(new ImageIcon("aajsys/bil/Wain.bil"));
                    ftw.setName("EA"+ZeroAdd(a)+"UG-");
                    ftw.addMouseListener(this);ftw.addMouseWheelListener(this);
                    Fbag.elementname.add(ftw); 
                    Compin temob=new Compin(ftw.getName(),'U');
                    Fbag.elementdata.add(temob);
                    ftw.setLayout(null);
                    // Adding Uinpan here takes it out of any earlier cell, so only the newest grid
                    // shows the voltage.
                    ftw.add(Uinpan);
                }
            
                // Bottom-row cells between the generator and the load start as open circuits.
                if(a>order/2+3&a<order+4)
                {
                    JLabel ftw=new JLabel(new ImageIcon("aajsys/bil/Bav.bil"));
                    ftw.setName("EA"+ZeroAdd(a)+"v");
                    ftw.addMouseListener(this);ftw.addMouseWheelListener(this);
                    Fbag.elementname.add(ftw);
                    Compin temob=new Compin(ftw.getName(),'B');
                    Fbag.elementdata.add(temob); 
                    
                }
                
                if(a==order+4)
                {
                    JLabel ftw=new JLabel(new ImageIcon("aajsys/bil/IRaout.bil"));
                    ftw.setName("EA"+ZeroAdd(a)+"PE");
                    ftw.addMouseListener(this);ftw.addMouseWheelListener(this);
                    Fbag.elementname.add(ftw);
                    Compin temob=new Compin(ftw.getName(),'r');
                    temob.R_R=50.0;Fbag.elementdata.add(temob);
                    ftw.add(Evalue('R',1.0, 50.0,25,0));
                 } 
            }//for(byte a.......
            // Cells are added to the grid in list order, which is what places them row by row.
            for(JLabel ftw:Fbag.elementname)
            {   ftw.setLayout(null);
                filtergrid.add(ftw);
            }
            Uin.setText("1.0");
            ABC.setText("A");SFbag.Ftype='A';
            // SFbag.Order is parsed back from the label, so it always matches the shown order.
            Order.setText(""+order);SFbag.Order=Byte.parseByte(Order.getText());
            // Redraws the rebuilt grid.
            Refresh();
        }

    //END FILTER TYPE A



//B型濾波器排列===================================================
    private void setFilterB(byte OrderNum)
    { 
        // Builds a four-row type B grid with OrderNum+8 cells, giving OrderNum/4+2 columns. The
        // top two rows use "EB" names and an inner short-and-open section; the bottom two rows
        // repeat the type A layout with "EA" names, except that the source is a "QS" cell.
        Fbag.elementname.clear();
        Fbag.elementdata.clear();
        filtergrid.removeAll(); 
        filtergrid.setLayout(new GridLayout(4, OrderNum+2));
        // Order 8 trace: row 1 is wire, EB02h, EB03h, wire; row 2 is wire, EB06GS, EB07GE, wire,
        // with no 'v' cell between them at this order; row 3 is EA09QS, EA10h, EA11h, wire; row 4
        // is EA13UG-, EA14v, EA15v, EA16PE.
        for(byte aa=1;aa<=OrderNum+8;aa+=1)
        {             
            if(aa==1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb1in.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}
            if(aa>1  &&  aa<OrderNum/4+2){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Sah.bil"));temp1.setName("EB"+ZeroAdd(aa)+"h");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'S');Fbag.elementdata.add(temp2);}
            if(aa==OrderNum/4+2){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb1out.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}
            if(aa==OrderNum/4+3){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb2in.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}     
            if(aa==OrderNum/4+4){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bbgin.bil"));temp1.setName("EB"+ZeroAdd(aa)+"GS");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}
            if(aa>OrderNum/4+4  &&  aa<OrderNum/2+3){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bav.bil"));temp1.setName("EB"+ZeroAdd(aa)+"v");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}
            if(aa==OrderNum/2+3){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bbgout.bil"));temp1.setName("EB"+ZeroAdd(aa)+"GE");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}            
            if(aa==OrderNum/2+4){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb2out.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}
            // The source of the lower section is a 50 Ω resistor, named "QS" instead of "PS".
            if(aa==OrderNum/2+5){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/IRbin.bil"));temp1.setName("EA"+ZeroAdd(aa)+"QS");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'r');temp2.R_R=50;Fbag.elementdata.add(temp2);temp1.add(Evalue('R',1,50.0,25,43));}            
            if(aa>OrderNum/2+5  &&  aa<3*OrderNum/4+6){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Sah.bil"));temp1.setName("EA"+ZeroAdd(aa)+"h");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'S');Fbag.elementdata.add(temp2);}            
            if(aa==3*OrderNum/4+6){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wbout.bil"));temp1.setName("EA"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}            
            if(aa==3*OrderNum/4+7){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wain.bil"));temp1.setName("EA"+ZeroAdd(aa)+"UG-");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'U');Fbag.elementdata.add(temp2);temp1.setLayout(null);temp1.add(Uinpan);}            
            if(aa>3*OrderNum/4+7 && aa<OrderNum+8){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bav.bil"));temp1.setName("EA"+ZeroAdd(aa)+"v");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}            
            if(aa==OrderNum+8){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/IRaout.bil"));temp1.setName("EA"+ZeroAdd(aa)+"PE");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'r');temp2.R_R=50;Fbag.elementdata.add(temp2);temp1.add(Evalue('R',1,50,25,0));} 
        }        
        for(JLabel a:Fbag.elementname)
        {
            a.setLayout(null);
            filtergrid.add(a);
        }
        // The voltage text is reset with the new grid, the same as for type A.
        Uin.setText("1.0");
        ABC.setText("B");SFbag.Ftype='B';
        Order.setText(OrderNum+"");SFbag.Order=Byte.parseByte(Order.getText());
        Refresh();
    }


    /**
     * Builds a four-row type C grid with gridx = OrderNum/3+2 columns and l_a = gridx/2+1. The top
     * two rows are like type B, padded with blank cells. Rows three and four are split into an
     * "EA" section and an "EC" section at a "PM" cell.
     */
    private void setFilterC(byte OrderNum)
    {    
        Fbag.elementname.clear();
        Fbag.elementdata.clear();
        filtergrid.removeAll();         
        // Order 12 gives gridx 6 and l_a 4, so 24 cells; the last cell, EC24PE, is the position
        // AdjustC(12) returns.
        int gridx=OrderNum/3+2,l_a=gridx/2+1;
        filtergrid.setLayout(new GridLayout(4, gridx));
        // Order 12 trace for the lower rows: EA13QS, EA14h, EA15h, EC16PM, EC17h, wire EC18-; then
        // EA19UG-, EA20v, EA21v, EC22v, EC23v, EC24PE.
        for(byte aa=1;aa<=4*gridx;aa+=1)
        {             
            if(aa==1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb1in.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}
            if(aa>1  &&  aa<l_a){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Sah.bil"));temp1.setName("EB"+ZeroAdd(aa)+"h");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'S');Fbag.elementdata.add(temp2);}
            if(aa==l_a){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb1out.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}
            // Blank cells fill the rest of the top row after the upper section ends; they have no
            // record and no listener.
            if(aa> l_a  &&  aa<=gridx){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/_Blank.bil"));temp1.setName("EB"+ ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}
            if(aa==gridx+1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb2in.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}     
            if(aa==gridx+2){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bbgin.bil"));temp1.setName("EB"+ZeroAdd(aa)+"GS");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}
            if(aa>gridx+2  &&  aa<gridx+l_a-1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bav.bil"));temp1.setName("EB"+ZeroAdd(aa)+"v");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}
            if(aa==gridx+l_a-1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bbgout.bil"));temp1.setName("EB"+ZeroAdd(aa)+"GE");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}            
            if(aa==gridx+l_a){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb2out.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);} 
            if(aa>gridx+l_a  &&  aa<=gridx*2){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/_Blank.bil"));temp1.setName("EB"+ ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);} 
            if(aa==gridx*2+1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/IRbin.bil"));temp1.setName("EA"+ZeroAdd(aa)+"QS");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'r');temp2.R_R=50;Fbag.elementdata.add(temp2);temp1.add(Evalue('R',1,50.0,25,43));}
            if(aa>gridx*2+1  &&  aa<gridx*2+l_a){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Sah.bil"));temp1.setName("EA"+ZeroAdd(aa)+"h");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'S');Fbag.elementdata.add(temp2);} 
            // The middle junction of row 3 starts as a short circuit named "PM".
            if(aa==gridx*2+l_a){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Scin.bil"));temp1.setName("EC"+ZeroAdd(aa)+"PM");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'S');Fbag.elementdata.add(temp2);}
            if(aa>gridx*2+l_a  &&  aa<gridx*3){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Sah.bil"));temp1.setName("EC"+ZeroAdd(aa)+"h");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'S');Fbag.elementdata.add(temp2);}
            if(aa==gridx*3){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Waout.bil"));temp1.setName("EC"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);} 
            if(aa==gridx*3+1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wain.bil"));temp1.setName("EA"+ZeroAdd(aa)+"UG-");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'U');Fbag.elementdata.add(temp2);temp1.setLayout(null);temp1.add(Uinpan);}            
            if(aa>gridx*3+1  &&  aa<gridx*3+l_a){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bav.bil"));temp1.setName("EA"+ZeroAdd(aa)+"v");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}
            if(aa>=gridx*3+l_a &&  aa<gridx*4){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bav.bil"));temp1.setName("EC"+ZeroAdd(aa)+"v");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}
            if(aa==gridx*4){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/IRaout.bil"));temp1.setName("EC"+ZeroAdd(aa)+"PE");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'r');temp2.R_R=50;Fbag.elementdata.add(temp2);temp1.add(Evalue('R',1,50,25,0));} 
        }        
        for(JLabel a:Fbag.elementname)
        {
            a.setLayout(null);
            filtergrid.add(a);
        } 
        Uin.setText("1.0");
        ABC.setText("C");SFbag.Ftype='C';
        Order.setText(OrderNum+"");SFbag.Order=Byte.parseByte(Order.getText());
        Refresh();
    }


    /**
     * Pads positions below 10 to two digits, so characters 2 and 3 of every name hold the
     * position: 7 becomes "07" and 24 stays "24".
     */
    private String ZeroAdd(byte tempName)
    {String temp=tempName+"";
        if(tempName<10)    
        {temp="0"+tempName;}
     return temp;    
    }


    /**
     * Steps the order by one unit (A by 2, B by 4, C by 6) within each type's range. It keeps the
     * current records, builds the new grid, renames each record to its new position and applies
     * it. Records whose new name has no cell in the new grid are dropped, and the new cells keep
     * their defaults.
     */
    public void StepFilterOrder(boolean Direction)
    {Vele.Errorout.setText("");       
        byte Order2=(byte)Integer.parseInt(Order.getText());
        // The records are kept in a separate list because setFilterA, setFilterB and setFilterC
        // clear Fbag.elementdata; the same Compin objects are renamed and applied again.
        ArrayList<Compin>temp=new ArrayList();for(Compin a:Fbag.elementdata){temp.add(a);}
        if(Direction)
        {
            // The limits stop at the highest order each type offers: 20 for A, 40 for B and 60 for
            // C.
            if(ABC.getText()=="A"&&Order2+2<=20 )
            {                
                // Example for 4 to 6: EA06v becomes EA07v, EA07v becomes EA08v, EA08PE becomes
                // EA10PE, EA02h and EA03h keep their names, and the new EA04h keeps its default.
                setFilterA((byte)(Order2+2));
                for(Compin Ccmp:temp)
                {
                    // The position is read from characters 2 and 3; everything after them is the
                    // role suffix.
                    int Number=Integer.parseInt(Ccmp.E.substring(2,4));
                    String Classify=Ccmp.E.substring(4,Ccmp.E.length());  
                    if(Number==(Order2+4)){Ccmp.E="EA"+ZeroAdd((byte)(Number+2))+Classify;}
                    else if(Number>((Order2+6)/2)){Ccmp.E="EA"+ZeroAdd((byte)(Number+1))+Classify;}
                    FindDataArray(Ccmp);
                }    
            }
            else if(ABC.getText()=="B"&&Order2+4<=40 )
            {              
                // Each of the four rows gains one column, so a record moves right by one place for
                // every row above it, and the load moves by four. The old GE cell's content
                // becomes a 'v' one place further on, because the new GE sits at the end of a
                // longer row. Example for 8 to 12: EA14v becomes EA17v, EA16PE becomes EA20PE and
                // EB07GE becomes EB08v.
                setFilterB((byte)(Order2+4));                 
                for(Compin Ccmp:temp)
                {
                     int Number=Integer.parseInt(Ccmp.E.substring(2,4)); 
                     String Classify=Ccmp.E.substring(4,Ccmp.E.length());
                     if(Number==Order2+8){Ccmp.E="EA"+ZeroAdd((byte)(Number+4))+Classify;}
                     else if(Number>((Order2+12)*3/4-2)){Ccmp.E="EA"+ZeroAdd((byte)(Number+3))+Classify;}
                     else if(Number>((Order2+12)*2/4-2)){Ccmp.E="EA"+ZeroAdd((byte)(Number+2))+Classify;}
                     else if(Number >((Order2+12)*1/4)&&Classify.equals("GE")){ Ccmp.E="EB"+ZeroAdd((byte)(Number+1))+"v";}//1.GE切換成V
                     else if(Number >((Order2+12)*1/4)){Ccmp.E="EB"+ZeroAdd((byte)(Number+1))+Classify;}
                    FindDataArray(Ccmp);
                }          
            }    
            else if(ABC.getText()=="C"&&Order2+6<=60 )
            {
                // Each row gains two columns and the lower-row "EC" sections gain one more, so the
                // shift grows from +2 in row 2 to +8 for the load. Thresholds in eighths of the
                // last position separate the sections. Example for 12 to 18, where AdjustC gives
                // 24: EA13QS becomes EA17QS, EC16PM becomes EC21PM, EA20v becomes EA26v, EC22v
                // becomes EC29v and EC24PE becomes EC32PE.
                setFilterC((byte)(Order2+6));      
                for(Compin Ccmp:temp)
                {       
                     int Number=Integer.parseInt(Ccmp.E.substring(2,4));
                     String Classify=Ccmp.E.substring(4,Ccmp.E.length());
                     if(Number ==AdjustC(Order2)){Ccmp.E="EC"+ZeroAdd((byte)(Number+8))+Classify;}
                     else if(Number>AdjustC(Order2)*7/8){Ccmp.E="EC"+ZeroAdd((byte)(Number+7))+Classify;} 
                     else if(Number >AdjustC(Order2)*3/4){Ccmp.E="EA"+ZeroAdd((byte)(Number+6))+Classify;}
                     else if(Number >AdjustC(Order2)*5/8){Ccmp.E="EC"+ZeroAdd((byte)(Number+5))+Classify;}
                     else if(Number >AdjustC(Order2)*2/4){Ccmp.E="EA"+ZeroAdd((byte)(Number+4))+Classify;}
                     else if(Number >AdjustC(Order2)*1/4&&Classify.equals("GE")){Ccmp.E="EB"+ZeroAdd((byte)(Number+2))+"v"; }//1.GE切換成V                           
                     else if(Number >AdjustC(Order2)*1/4){Ccmp.E="EB"+ ZeroAdd((byte)(Number+2))+Classify;}
                    FindDataArray(Ccmp);
                }          
            }             
        }
        else
        {           
            // Example for 6 to 4: EA10PE becomes EA08PE, and EA06UG- through EA08v move left by
            // one. EA04h and EA09v have no cell in the smaller grid, so no record carries their
            // names and they are dropped.
            if(ABC.getText()=="A"&&Order2-2>=2 )
            {                
                setFilterA((byte)(Order2-2));
                for(Compin Ccmp:temp)
                {
                    int Number=Integer.parseInt(Ccmp.E.substring(2,4));
                    String Classify=Ccmp.E.substring(4,Ccmp.E.length());  
                    if(Number==Order2+4){Ccmp.E="EA"+ZeroAdd((byte)(Number-2))+Classify;}
                    else if(Number>(Order2+4)/2){Ccmp.E="EA"+ZeroAdd((byte)(Number-1))+Classify;}
                    FindDataArray(Ccmp);
                }    
            }
            else if(ABC.getText()=="B"&&Order2-4>=8 )
            {              
                // Example for 12 to 8: EA20PE becomes EA16PE, EA17v becomes EA14v and EA11QS
                // becomes EA09QS.
                setFilterB((byte)(Order2-4));                 
                for(Compin Ccmp:temp)
                {
                     int Number=Integer.parseInt(Ccmp.E.substring(2,4)); 
                     String Classify=Ccmp.E.substring(4,Ccmp.E.length());
                     // In the fixed pairs below, the 'v' cell just before the old GE cell, at
                     // position Order2/2+2, is renamed to the GE position of the smaller grid. For
                     // 12 to 8, EB08v becomes EB07GE.
                     if(Number==Order2+8){Ccmp.E="EA"+ZeroAdd((byte)(Number-4))+Classify;}
                     else if(Number>((Order2+8)*3/4+1)){Ccmp.E="EA"+ZeroAdd((byte)(Number-3))+Classify;}
                     else if(Number>((Order2+8)*2/4)){Ccmp.E="EA"+ZeroAdd((byte)(Number-2))+Classify;}
                     //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
                     //GE不變處理
                     else if(Order2==12&&Number==8){Ccmp.E="EB07"+"GE";}
                     else if(Order2==16&&Number==10){Ccmp.E="EB09"+"GE";}
                     else if(Order2==20&&Number==12){Ccmp.E="EB11"+"GE";}
                     else if(Order2==24&&Number==14){Ccmp.E="EB13"+"GE";}
                     else if(Order2==28&&Number==16){Ccmp.E="EB15"+"GE";}
                     else if(Order2==32&&Number==18){Ccmp.E="EB17"+"GE";}
                     else if(Order2==36&&Number==20){Ccmp.E="EB19"+"GE";}
                     else if(Order2==40&&Number==22){Ccmp.E="EB21"+"GE";}
                     //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
                     else if(Number >((Order2+8)*1/4)){Ccmp.E="EB"+ ZeroAdd((byte)(Number-1))+Classify;}
                    FindDataArray(Ccmp);
                }          
            }    
            else if(ABC.getText()=="C"&&Order2-6>=12 )
            {
                setFilterC((byte)(Order2-6));      
                for(Compin Ccmp:temp)
                {       
                     int Number=Integer.parseInt(Ccmp.E.substring(2,4));
                     String Classify=Ccmp.E.substring(4,Ccmp.E.length());
                     // Mirrors the upward C rules with the shifts subtracted. In the fixed pairs
                     // below, the 'v' cell just before the old GE cell takes the new GE position;
                     // for 18 to 12, EB11v becomes EB09GE.
                     if(Number ==AdjustC(Order2)){Ccmp.E="EC"+ZeroAdd((byte)(Number-8))+Classify;}
                     else if(Number>AdjustC(Order2)*7/8){Ccmp.E="EC"+ZeroAdd((byte)(Number-7))+Classify;}
                     else if(Number >AdjustC(Order2)*3/4){Ccmp.E="EA"+ZeroAdd((byte)(Number-6))+Classify;}
                     else if(Number >AdjustC(Order2)*5/8){Ccmp.E="EC"+ZeroAdd((byte)(Number-5))+Classify;}
                     else if(Number >AdjustC(Order2)*2/4){Ccmp.E="EA"+ZeroAdd((byte)(Number-4))+Classify;}
                     //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
                     //GE不變處理
                     else if(Order2==18&&Number==11){Ccmp.E="EB09GE";}
                     else if(Order2==24&&Number==14){Ccmp.E="EB12GE";}
                     else if(Order2==30&&Number==17){Ccmp.E="EB15GE";}
                     else if(Order2==36&&Number==20){Ccmp.E="EB18GE";}
                     else if(Order2==42&&Number==23){Ccmp.E="EB21GE";}
                     else if(Order2==48&&Number==26){Ccmp.E="EB24GE";}
                     else if(Order2==54&&Number==29){Ccmp.E="EB27GE";}
                     else if(Order2==60&&Number==32){Ccmp.E="EB30GE";}
                     //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
                     else if(Number >AdjustC(Order2)*1/4){Ccmp.E="EB"+ ZeroAdd((byte)(Number-2))+Classify;}
                    FindDataArray(Ccmp);
                }          
            }            
        }       
    }



    /**
     * Returns the position of the last cell, the "PE" load, in a type C grid of the given order,
     * which is 4*(order/3+2). Any order not in the list gives 0.
     */
    private byte AdjustC(byte I)
    {
        switch(I)
        {
            case 12: return 24;
            case 18: return 32;
            case 24: return 40;
            case 30: return 48;
            case 36: return 56;
            case 42: return 64;
            case 48: return 72;
            case 54: return 80;
            case 60: return 88;
        }
        return 0;
    }



    /**
     * Converts the current filter to another type. It keeps the current records, builds a grid of
     * the target type and an order that fits, renames each record to its place in the new layout
     * and applies it. Options marked as data loss map only part of the cells; the rest keep old
     * names with no matching cell and are dropped. A source type that does not match the option
     * only sets a message.
     */
    public void TransferFilter()
    {
        Vele.Errorout.setText("");
        String str="";
        byte Nl=0;
        byte I;

        Nl = (byte)Integer.parseInt(Order.getText());

        ArrayList<Compin>  filterdata = new ArrayList<Compin>();
        // The records are kept apart before the target grid clears Fbag.elementdata.
        for(Compin f : Fbag.elementdata) {filterdata.add(f);}

        JComboBox typelist = new JComboBox();
        typelist.addItem("From A to B");
        typelist.addItem("From A to C");
        typelist.addItem("From B to A (data loss)");
        typelist.addItem("From C to A |..| (data loss)");
        typelist.addItem("From C to A |..|.. (data loss)");
        typelist.addItem("From B to C");
        typelist.addItem("From C to B (data loss)");
        // The combo box is offered as the first "option", so it shows in the button row beside
        // Transfer and Cancel.
        Object[] options = {typelist,"Transfer","Cancel"};
        JOP1.setMessage("Options");
        JOP1.setOptions(options);
        JOP1.setBackground(Color.yellow);
        tfdialog = JOP1.createDialog(joptop,"Transfer filter types...");
        tfdialog.setModal(true);
        tfdialog.setVisible(true);
        // getValue returns the option that was clicked, so only the Transfer button sets str.
        // Cancel or closing leaves it empty, and the empty text matches no case.
        if(JOP1.getValue() == "Transfer") {str=(String)typelist.getSelectedItem();}
        if(str != null)
            switch (str)
            {
                case "From A to B":
                {
                    // break here leaves the switch case, so nothing is rebuilt.
                    if(SFbag.Ftype != 'A') {Vele.Errorout.setText("Incorrect type selection"); break;}
                    // A doubles its order for B; order 2 goes to B order 8, the smallest B grid.
                    if(Nl >2) {setFilterB((byte)(Nl *2));} else {setFilterB((byte)(Nl +6));}
                    for(Compin e : filterdata)
                    {
                        I = Byte.parseByte(e.E.substring(2,4));
                        str = e.E.substring(4,e.E.length()).replace("PS","QS");
                        // The A grid becomes B's lower two rows, which have the same width, so
                        // positions move by Nl+4 and PS becomes QS. For order 4, EA01PS becomes
                        // EA09QS and EA08PE becomes EA16PE. Order 2 uses the fixed positions of
                        // the B-8 layout instead.
                        if( (Nl <4) && (I ==1)) {e.E = "EA"+ZeroAdd((byte)9)+str;} else
                            if( (Nl <4) && (I ==2)) {e.E = "EA"+ZeroAdd((byte)10)+str;} else
                                if( (Nl <4) && (I ==5)) {e.E = "EA"+ZeroAdd((byte)14)+str;} else
                                    if( (Nl <4) && (I ==6)) {e.E = "EA"+ZeroAdd((byte)16)+str;} else
                                        if( (Nl >2)) {e.E = "EA"+ZeroAdd((byte)(I +Nl +4))+str;}
                        FindDataArray(e);
                    }
                }break;
                case "From A to C":
                {
                    if(SFbag.Ftype != 'A') {Vele.Errorout.setText("Incorrect type selection"); break;}
                    // AdjustA gives the C order: three times the A order, with order 2 also going
                    // to 12.
                    setFilterC(AdjustA(Nl)[0]);
                    byte I1 = 1;
                    for(Compin e : filterdata)
                    {
                        I = Byte.parseByte(e.E.substring(2,4));
                        str = e.E.substring(4,e.E.length()).replace("PS","QS");
                        // The top-row cells move into the C grid's row 3 at +AdjustC/2. Generator
                        // and 'v' cells are numbered one by one from three quarters of AdjustC, in
                        // a separate counter, and the load lands on the C load. For order 4 to C
                        // 12: EA01PS becomes EA13QS, EA05UG- becomes EA19UG-, EA06v becomes EA20v
                        // and EA08PE becomes EC24PE.
                        if( (Nl <4) && (I ==1)) {e.E = "EA"+ZeroAdd((byte)13)+str;} else
                            if( (Nl <4) && (I ==2)) {e.E = "EA"+ZeroAdd((byte)14)+str;} else
                                if( (Nl <4) && (I ==5)) {e.E = "EA"+ZeroAdd((byte)20)+str;} else
                                    if( (Nl <4) && (I ==6)) {e.E = "EC"+ZeroAdd((byte)24)+str;} else
                                        if( (Nl >2) && (I <(Nl +4)/2)) {e.E = "EA"+ZeroAdd((byte)(I +AdjustC(AdjustA(Nl)[0])/2))+str;}  else
                                            if( (Nl >2) && (I <(Nl +4))) {e.E = "EA"+ZeroAdd((byte)(I1+AdjustC(AdjustA(Nl)[0])*3/4))+str;I1++;} else
                                                if( (Nl >2) && (I ==(Nl +4))) {e.E = "EC"+ZeroAdd((byte)(I +AdjustA(Nl)[0]+4))+str;}
                        FindDataArray(e);
                    }
                }break;
                case "From B to A (data loss)":
                {
                    if(SFbag.Ftype != 'B') {Vele.Errorout.setText("Incorrect type selection"); break;}
                    // Only the lower "EA" rows survive. They move back by Nl/2+4 and QS becomes
                    // PS, so B 8 to A 4 turns EA09QS into EA01PS. The "EB" records keep names that
                    // no longer exist.
                    setFilterA((byte)(Nl /2));
                    for(Compin e : filterdata)
                    {
                        I = Byte.parseByte(e.E.substring(2,4));
                        str = e.E.substring(4,e.E.length()).replace("QS","PS");
                        if(e.E.indexOf("EA") != -1) {e.E = "EA"+ZeroAdd((byte)(I -(Nl /2+4)))+str;}
                        FindDataArray(e);
                    }
                }break;
                case "From C to A |..| (data loss)":
                {
                    if(SFbag.Ftype != 'C') {Vele.Errorout.setText("Incorrect type selection"); break;}
                    // Keeps only the "EA" section of the lower rows. Top-row cells are renumbered
                    // from 1; 'v' cells are renumbered from the first 'v' position of the A grid,
                    // which AdjustA returns second; the load follows them.
                    setFilterA((byte)(Nl /3));
                    byte I1 = AdjustA((byte)(Nl /3))[1];
                    byte I2 = 1;
                    for(Compin e : filterdata)
                    {
                        str = e.E.substring(4,e.E.length()).replace("QS","PS");
                        // The operators group as QS || (EA && h), so upper-row "EB" h cells are
                        // left out. For C 12 to A 4: EA13QS becomes EA01PS, EA14h becomes EA02h,
                        // EA20v becomes EA06v and EC24PE becomes EA08PE. EC22v is not renamed.
                        if((e.E.indexOf("QS") != -1)||(e.E.indexOf("EA")) != -1&&(e.E.indexOf("h")) !=-1) {e.E = "EA"+ZeroAdd((byte)I2)+str; I2++;}
                        if((e.E.indexOf("EA") != -1)&&(e.E.indexOf("v")) !=-1) {e.E = "EA"+ZeroAdd((byte)I1)+str; I1++;}
                        if(e.E.indexOf("PE") != -1) {e.E = "EA"+ZeroAdd((byte)I1)+str;}
                        FindDataArray(e);
                    }
                }break;
                case "From C to A |..|.. (data loss)":
                {
                    if((SFbag.Ftype == 'C') && (Nl <36))
                    {
                        // Keeps both the "EA" and "EC" sections of the lower rows, at two thirds
                        // of the order, and the PM junction becomes an ordinary h cell. For C 12
                        // to A 8: EC16PM becomes EA04h, EC17h becomes EA05h, EC22v becomes EA10v
                        // and EC24PE becomes EA12PE.
                        setFilterA((byte)(Nl *2/3));
                        byte I1 = AdjustA((byte)(Nl *2/3))[1];
                        byte I2 = 1;
                        for(Compin e : filterdata)
                        {
                            str = e.E.substring(4,e.E.length()).replace("QS","PS").replace("PM","h");
                            if(((e.E.indexOf("EA") != -1)||(e.E.indexOf("EC")) != -1)&&(((e.E.indexOf("QS")) != -1)||(e.E.indexOf("h")) !=-1 ||(e.E.indexOf("PM")) !=-1)) {e.E = "EA"+ZeroAdd((byte)I2)+str; I2++;}
                            if(((e.E.indexOf("EA") != -1)||(e.E.indexOf("EC")) != -1) &&  (e.E.indexOf("v")) !=-1) {e.E = "EA"+ZeroAdd((byte)I1)+str; I1++;}
                            if(e.E.indexOf("PE") != -1) {e.E = "EA"+ZeroAdd((byte)I1)+str;}
                            FindDataArray(e);
                        }
                        break;
                    }
                    // C orders step by 6, so the under-36 test above allows up to 30, which is the
                    // limit this message names.
                    if(Nl >30)
                    {Vele.Errorout.setText("Max order is 30");} else if(SFbag.Ftype != 'C') Vele.Errorout.setText("Incorrect type selection");
                }break;
                case "From B to C":
                {
                    if(SFbag.Ftype != 'B') {Vele.Errorout.setText("Incorrect type selection"); break;}
                    // AdjustBC gives one and a half times the B order. Example for B 8 to C 12:
                    // EB02h stays, EB06GS becomes EB08GS, EA09QS becomes EA13QS, EA14v becomes
                    // EA20v and EA16PE becomes EC24PE.
                    setFilterC(AdjustBC(Nl));
                    for(Compin e : filterdata)
                    {
                        I = Byte.parseByte(e.E.substring(2,4));
                        str = e.E.substring(4,e.E.length());
                        if(I ==(Nl +8)) {e.E = "EC"+ZeroAdd(AdjustC(AdjustBC(Nl)))+str;} else if(I >(Nl+8)*3/4+1) {e.E = "EA"+ZeroAdd((byte)(I +(AdjustBC(Nl)/2)))+str;}  else if(I >(Nl+8)/2) {e.E = "EA"+ZeroAdd((byte)(I +(AdjustBC(Nl)/3)))+str;} else if(I >Nl/4+3) {e.E = "EB"+ZeroAdd((byte)(I +(AdjustBC(Nl)/6)))+str;} else if(I <(Nl/4+2) ) {e.E = "EB"+ZeroAdd((byte)I)+str;}
                        FindDataArray(e);
                    }
                }break;
                case "From C to B (data loss)":
                {
                    if(SFbag.Ftype != 'C') {Vele.Errorout.setText("Incorrect type selection"); break;}
                    // AdjustCB undoes AdjustBC. Example for C 12 to B 8: EC24PE becomes EA16PE,
                    // EA20v becomes EA14v, EA13QS becomes EA09QS and EB08GS becomes EB06GS. EC22v
                    // and EC16PM land on names with no matching cell.
                    setFilterB(AdjustCB(Nl));
                    for(Compin e : filterdata)
                    {
                        I = Byte.parseByte(e.E.substring(2,4));
                        str = e.E.substring(4,e.E.length());
                        if(I ==AdjustC(Nl)) {e.E = "EA"+ZeroAdd((byte)(AdjustCB(Nl) +8))+str;} else if(I >AdjustC(Nl)*3/4+1) {e.E = "EA"+ZeroAdd((byte)(I -AdjustCB(Nl)*3/4))+str;} else if(I >AdjustC(Nl)/2) {e.E = "EA"+ZeroAdd((byte)(I -AdjustCB(Nl)/2))+str;}   else if(I >AdjustC(Nl)/4+1) {e.E = "EB"+ZeroAdd((byte)(I -AdjustCB(Nl)/4))+str;} else if(I <AdjustC(Nl)/4 ) {e.E = "EB"+ZeroAdd((byte)I)+str;}
                        FindDataArray(e);
                    }
                }break;
            }
    }



    /**
     * Returns two values for an A order: the C order used by A-to-C, and the position of the first
     * 'v' cell in an A grid of that order, which the C-to-A options start counting from. Unlisted
     * orders get the defaults 12 and 5.
     */
    private byte[] AdjustA(byte I)
    {
        byte[] Nl = new byte[2];
        Nl[0]=12;
        Nl[1]=5;
        switch(I)
        {
            case 2:  {Nl[0] = 12; Nl[1]=5; } return Nl;
            case 4:  {Nl[0] = 12; Nl[1]=6; } return Nl;
            case 6:  {Nl[0] = 18; Nl[1]=7; } return Nl;
            case 8:  {Nl[0] = 24; Nl[1]=8; } return Nl;
            case 10: {Nl[0] = 30; Nl[1]=9; } return Nl;
            case 12: {Nl[0] = 36; Nl[1]=10;} return Nl;
            case 14: {Nl[0] = 42; Nl[1]=11;} return Nl;
            case 16: {Nl[0] = 48; Nl[1]=12;} return Nl;
            case 18: {Nl[0] = 54; Nl[1]=13;} return Nl;
            case 20: {Nl[0] = 60; Nl[1]=14;} return Nl;
        }
        return Nl;
    }



    /**
     * Maps a B order to the C order with the same structure, 1.5 times as large; an unlisted order
     * gives 0.
     */
    private byte AdjustBC(byte I)
    {
        switch(I)
        {
            case 8:  return 12;
            case 12: return 18;
            case 16: return 24;
            case 20: return 30;
            case 24: return 36;
            case 28: return 42;
            case 32: return 48;
            case 36: return 54;
            case 40: return 60;
        }
        return 0;
    }



    /**
     * Maps a C order back to B, two thirds as large; an unlisted order gives 0.
     */
    private byte AdjustCB(byte I)
    {
        switch(I)
        {
            case 12: return 8;
            case 18: return 12;
            case 24: return 16;
            case 30: return 20;
            case 36: return 24;
            case 42: return 28;
            case 48: return 32;
            case 54: return 36;
            case 60: return 40;
        }
        return 0;
    }



    /**
     * Right-click menu: replace the cell with an ideal part, or merge two element files into a
     * real LC circuit. Choosing the kind the cell already has does nothing; that part is edited
     * with a left click.
     */
    private void RightClickOnElement(String P)
    {
        Vele.Errorout.setText("");
        String crt="Left mouse-button to edit";
        String type = "Ideal resistor";
        // Set once a capacitor and a coil have been merged; it decides the failure message at the
        // end.
        boolean fstart=false;
        Compin S = new Compin(P, 'x');
        for(Compin O : Fbag.elementdata)
        {
            if(O.E.equals(P))
            {
                // Cells that already hold an ideal part get a title suited to adding another.
                if((O.C=='r')||(O.C=='c')||(O.C=='l')||(O.C=='=')||(O.C=='+')) {crt="Add ideal component";}
                String[] choice = {"Ideal resistor", "Ideal capacitor", "Ideal coil","Ideal parallel resonance", "Ideal series resonance",  "Load real parallel resonance from files", "Load real series resonance from files"};
                type = (String) JOptionPane.showInputDialog(joptop,"Options",crt+"...",JOptionPane.PLAIN_MESSAGE,null, choice, choice[0]);
                if(type !=null)
                    switch (type)
                    {
                        // The current record's values are passed in, so a cell that switches kind
                        // starts from the numbers it already holds.
                        case "Ideal resistor" :  {if(O.C != 'r') {EditResistance(P,'r', O.R_R, O.R_Ci, O.R_Li,O.LM,O.LL,O.LD,"");} }break;
                        case "Ideal capacitor": {if(O.C != 'c') {EditCapacitor(P,'c', O.C_C, O.C_Ri, O.C_Li,O.LM,O.LL,O.LD,"");} }break;
                        case "Ideal coil"     :  {if(O.C != 'l') {EditCoil(P,'l', O.L_L, O.L_Ri, O.L_Ci,O.LM,O.LL,O.LD,"");} }break;
                        case "Ideal parallel resonance" : {if(O.C != '=') {EditLCcircuit(P,'=',  O.C_C, O.C_Ri, O.C_Li,  O.L_L, O.L_Ri, O.L_Ci, O.LM,O.LL,O.LD,O.Fname);}  }break;
                        case "Ideal series resonance"   : {if(O.C != '+') {EditLCcircuit(P,'+',  O.C_C, O.C_Ri, O.C_Li,  O.L_L, O.L_Ri, O.L_Ci, O.LM,O.LL,O.LD,O.Fname);}  }break;
                        case "Load real parallel resonance from files" : {
                            // The first file is stored in the cell straight away. If the second
                            // step fails, that single part stays in the cell.
                            OpenElefile(P);
                            for(Compin i : Fbag.elementdata)
                            {
                                // Only real capacitors or coils qualify; an ideal or resistor file
                                // stops the merge here.
                                if((i.E.equals(P))&&((i.C=='C')||(i.C=='L')))
                                {
                                    S.E = i.E;
                                    S.C = i.C;
                                    S.C_C = i.C_C;
                                    S.C_Ri = i.C_Ri;
                                    S.C_DF = i.C_DF;
                                    S.C_Li = i.C_Li;
                                    S.L_L = i.L_L;
                                    S.L_Ri = i.L_Ri;
                                    S.L_Ci = i.L_Ci;
                                    S.LM = i.LM;
                                    S.LL = i.LL;
                                    S.LD = i.LD;
                                    S.Rl = i.Rl;
                                    S.Ll = i.Ll;
                                    S.Fname = i.Fname;
                                    // Asks for a second file, which replaces the cell again. It
                                    // must be the other real kind: a capacitor then a coil, or a
                                    // coil then a capacitor.
                                    OpenElefile(P);
                                    for(Compin j : Fbag.elementdata)
                                    {
                                        if((j.E.equals(P))&&((j.C=='C')||(j.C=='L'))&&(j.C!=S.C))
                                        {
                                            // '#' marks a real parallel LC. The second file fills
                                            // only its own half, and the half from the first file
                                            // stays in S.
                                            S.C = '#';
                                            if(j.C=='C')
                                            {
                                                S.C_C = j.C_C;
                                                S.C_Ri = j.C_Ri;
                                                S.C_DF = j.C_DF;
                                                S.C_Li = j.C_Li;
                                            }
                                            if(j.C=='L')
                                            {
                                                S.L_L = j.L_L;
                                                S.L_Ri = j.L_Ri;
                                                S.L_Ci = j.L_Ci;
                                                S.LM = j.LM;
                                                S.LL = j.LL;
                                                S.LD = j.LD;
                                                S.Rl = j.Rl;
                                                S.Ll = j.Ll;
                                            }
                                            // Both file names are kept, joined with "/", for
                                            // example "c1.ele/l1.ele".
                                            S.Fname = S.Fname + "/" +j.Fname;
                                            // Stores the merged record in place of the single part
                                            // from the second file.
                                            LoadDataArray(S.E,S.C,S,S.C_C,S.L_L);
                                            fstart=true;
                                        }
                                    }
                                }
                            }
                            if(!fstart) {Vele.Errorout.setText("Error create real LC circuit");}
                        }break;
                        case "Load real series resonance from files"   : {
                            OpenElefile(P);
                            for(Compin i : Fbag.elementdata)
                            {
                                if((i.E.equals(P))&&((i.C=='C')||(i.C=='L')))
                                {
                                    S.E = i.E;
                                    S.C = i.C;
                                    S.C_C = i.C_C;
                                    S.C_Ri = i.C_Ri;
                                    S.C_DF = i.C_DF;
                                    S.C_Li = i.C_Li;
                                    S.L_L = i.L_L;
                                    S.L_Ri = i.L_Ri;
                                    S.L_Ci = i.L_Ci;
                                    S.LM = i.LM;
                                    S.LL = i.LL;
                                    S.LD = i.LD;
                                    S.Rl = i.Rl;
                                    S.Ll = i.Ll;
                                    S.Fname = i.Fname;
                                    OpenElefile(P);
                                    for(Compin j : Fbag.elementdata)
                                    {
                                        if((j.E.equals(P))&&((j.C=='C')||(j.C=='L'))&&(j.C!=S.C))
                                        {
                                            // '*' marks a real series LC; everything else follows
                                            // the parallel case above.
                                            S.C = '*';
                                            if(j.C=='C')
                                            {
                                                S.C_C = j.C_C;
                                                S.C_Ri = j.C_Ri;
                                                S.C_DF = j.C_DF;
                                                S.C_Li = j.C_Li;
                                            }
                                            if(j.C=='L')
                                            {
                                                S.L_L = j.L_L;
                                                S.L_Ri = j.L_Ri;
                                                S.L_Ci = j.L_Ci;
                                                S.LM = j.LM;
                                                S.LL = j.LL;
                                                S.LD = j.LD;
                                                S.Rl = j.Rl;
                                                S.Ll = j.Ll;
                                            }
                                            S.Fname = S.Fname + "/" +j.Fname;
                                            LoadDataArray(S.E,S.C,S,S.C_C,S.L_L);
                                            fstart=true;
                                        }
                                    }
                                }
                            }
                            if(!fstart) {Vele.Errorout.setText("Error create real LC circuit");}
                        }break;
                    }
            }
        }

    }



    
    /**
     * Left-click menu for the named cell. The title names the current kind, and the choice either
     * opens the matching edit dialog, runs a file, copy, move or remove action, or switches the
     * cell to another kind. A generator cell goes straight to the voltage dialog.
     */
    private void LeftClickOnElement(String sender)
    {
        Vele.Errorout.setText("");
        
        // Ideal kinds have no case below, so their title keeps this hint about the right-click
        // menu.
        String optiontitle = "Right mouse-button to add ideals";
        
        //Kept between elements; a voltage element uses it without asking
        String ty = "Edit this";         
        
        for(Compin element: Fbag.elementdata)
        {
            if(element.E.equals(sender))
            {
                switch (element.C)
                {
                    case 'R':
                        optiontitle="Update real resistor";
                        break;
                    case 'C':
                        optiontitle="Update real capacitor";
                        break;
                    case 'L':
                        optiontitle="Update real coil/choke";
                        break;
                    case '#':
                        optiontitle="Update real parallel resonance";
                        break;
                    case '*':
                        optiontitle="Update real series resonance";
                        break;
                    case 'U':
                        optiontitle="Update voltage";
                        break;
                    case 'S':
                        optiontitle="Update short circuit";
                        break;
                    case 'B':
                        optiontitle="Update open circuit";
                        break;
                    default:
                }

                // Every kind except the generator gets a choice list; a cancel returns null, and
                // nothing more happens for this cell.
                if(element.C != 'U')
                {
                    String[] options = {"Edit this", "GET FROM FILE", "COPY ELEMENT", "MOVE ELEMENT", "REMOVE ELEMENT",
                        "Real resistor", "Real capacitor", "Real coil/choke", "Real parallel resonance",
                        "Real series resonance", "Short circuit", "Open circuit"};
                    String[] optionsNoEdit = {"GET FROM FILE", "COPY ELEMENT", "MOVE ELEMENT", "REMOVE ELEMENT",
                        "Real resistor", "Real capacitor", "Real coil/choke", "Real parallel resonance",
                        "Real series resonance", "Short circuit", "Open circuit"};
                    //Short and open circuits have nothing to edit
                    if(element.C != 'S' && element.C != 'B')
                        ty = (String)JOptionPane.showInputDialog(joptop, "Options", optiontitle+"...", JOptionPane.PLAIN_MESSAGE, null,
                                options, options[0]);
                    else
                        ty = (String)JOptionPane.showInputDialog(joptop, "Options", optiontitle+"...", JOptionPane.PLAIN_MESSAGE, null,
                                optionsNoEdit, optionsNoEdit[0]);
                }

                if(ty != null) 
                {
                    switch (ty) 
                    {
                        case "Edit this":
                            // Kind decides the dialog; the real and ideal forms of each part share
                            // one editor and differ by the kind letter.
                            if(element.C=='U')
                                EditVoltage(sender, element.Uin);
                            if(element.C=='c' || element.C=='C')
                                EditCapacitor(sender, element.C, element.C_C, element.C_Ri, element.C_Li,
                                              element.LM, element.LL, element.LD, element.Fname);
                            if(element.C=='r' || element.C=='R')
                                EditResistance(sender, element.C, element.R_R, element.R_Ci, element.R_Li, 
                                               element.LM, element.LL, element.LD, element.Fname);
                            if(element.C=='l' || element.C=='L')
                                EditCoil(sender, element.C, element.L_L, element.L_Ri, element.L_Ci, 
                                         element.LM, element.LL, element.LD, element.Fname);
                            if(element.C=='=' || element.C=='#' || element.C=='+' || element.C=='*')
                                EditLCcircuit(sender, element.C, element.C_C, element.C_Ri, element.C_Li, 
                                              element.L_L, element.L_Ri, element.L_Ci,
                                              element.LM, element.LL, element.LD, element.Fname);
                            break;
                            
                        case "GET FROM FILE":
                            // Loads an element file straight into this cell.
                            OpenElefile(sender);
                            break;
                            
                        case "REMOVE ELEMENT":
                            RemoveEle(sender);
                            break;
                            
                        case "COPY ELEMENT":
                            // Starts a copy: this cell becomes the destination, and the next left
                            // click chooses the source.
                            CopyMoveElefile(sender, 'C');
                            break;
                            
                        case "MOVE ELEMENT":
                            CopyMoveElefile(sender, 'M');
                            break;
                            
                        case "Real resistor":
                            if(element.C != 'R')
                            {
                                // Switching kind passes an empty file name, so the new part is not
                                // linked to any file.
                                EditResistance(sender, 'R', element.R_R, element.R_Ci, element.R_Li, 
                                               element.LM, element.LL, element.LD, "");
                            }
                            break;
                            
                        case "Real capacitor":
                            if(element.C != 'C')
                            {
                                EditCapacitor(sender, 'C', element.C_C, element.C_Ri, element.C_Li,
                                              element.LM, element.LL, element.LD, "");
                            }
                            break;
                            
                        case "Real coil/choke":
                            if(element.C != 'L')
                            {
                                EditCoil(sender, 'L', element.L_L, element.L_Ri, element.L_Ci, 
                                         element.LM, element.LL, element.LD, "");
                            }
                            break;
                            
                        case "Real parallel resonance":
                            if(element.C != '#')
                            {
                                // Unlike the single parts, LC switches keep the record's file
                                // name.
                                EditLCcircuit(sender, '#', element.C_C, element.C_Ri, element.C_Li, 
                                              element.L_L, element.L_Ri, element.L_Ci, 
                                              element.LM, element.LL, element.LD, element.Fname);
                            }
                            break;
                            
                        case "Real series resonance":
                            if(element.C != '*')
                            {
                                EditLCcircuit(sender, '*', element.C_C, element.C_Ri, element.C_Li, 
                                              element.L_L, element.L_Ri, element.L_Ci, 
                                              element.LM, element.LL, element.LD, element.Fname);
                            }
                            break;
                            
                        case "Short circuit":
                            // A fresh record replaces the old one, so none of the earlier values
                            // remain.
                            LoadDataArray(sender, 'S', new Compin(sender, 'S'), 0, 0);
                            break;
                            
                        case "Open circuit":
                            LoadDataArray(sender, 'B', new Compin(sender, 'B'), 0, 0);
                            break;
                            
                    }
                }
            }
        }
    }


    
    
    /**
     * Resets the named cell to its starting part: series positions (PS, QS, PM and h names) become
     * shorts, everything else becomes an open.
     */
    private void RemoveEle(String sender)
    {
        for(int i=0; i<Fbag.elementdata.size(); i++)
        {
            // Entries are only replaced with set, so the index loop stays valid.
            if(Fbag.elementdata.get(i).E.equals(sender))
            {
                if(sender.indexOf("PS")!=-1 || sender.indexOf("QS")!=-1 || sender.indexOf("PM")!=-1 || sender.indexOf("h")!=-1)
                    LoadDataArray(sender, 'S', new Compin(sender, 'S'), 0, 0);
                else
                    LoadDataArray(sender, 'B', new Compin(sender, 'B'), 0, 0);
            }
        }
    }


    
    /**
     * Starts a copy or move. It shows the matching hint dialog, marks every record with CM, and
     * records the destination name. The next left click clears CM on the clicked record, and
     * setCopyMove then uses that record as the source.
     */
    private void CopyMoveElefile(String sender, char kcm)
    {
        if(kcm == 'C')
            cdialog.setVisible(true);
        if(kcm=='M')
            mdialog.setVisible(true);
        
        for(int i=0; i<Fbag.elementdata.size(); i++)
            Fbag.elementdata.get(i).CM = true;
        
        if(kcm=='M')
            IsMove = true;
        else
            IsMove = false;
        
        cmele = sender;
        // Set to 0 here; the click that opened this menu raises it to 1 on its way out of
        // mouseClicked, so the next left click finishes the operation.
        cmcount = 0;
    }


    
    /**
     * Finishes a copy or move. The source is the record whose CM flag was cleared by the last
     * click, and it is copied into the destination cmele under cmele's name. For a move, the
     * source is then reset to a short or an open according to its position. All marks are then
     * cleared, every cell is redrawn and the hint dialogs close.
     */
    private void setCopyMove(String sender)
    {
        boolean IsMoveDone = false;
        for(int j=0; j<Fbag.elementdata.size(); j++)
        {
            // The operation proceeds only while a hint dialog is open; closing it cancels the copy
            // or move.
            boolean cv = cdialog.isVisible();
            boolean mv = mdialog.isVisible();
            boolean pss = false;
            boolean qss = false;
            boolean pep = false;
            // An open circuit may not be copied into a source position (PS or QS), and a short may
            // not be copied into the load position (PE).
            if(Fbag.elementdata.get(j).C=='B' && cmele.indexOf("PS")!=-1)
                pss = true;
            if(Fbag.elementdata.get(j).C=='B' && cmele.indexOf("QS")!=-1)
                qss = true;
            if(Fbag.elementdata.get(j).C=='S' && cmele.indexOf("PE")!=-1)
                pep = true;
            // Among the records, only the generator name contains "-", so the generator cannot be
            // a source. Clicking the destination itself matches nothing here.
            if(Fbag.elementdata.get(j).CM != true && !Fbag.elementdata.get(j).E.equals(cmele) && Fbag.elementdata.get(j).E.indexOf("-")==-1 && !pss && !qss && !pep
                && (cv == true || mv == true))
            {
                IsMoveDone = true;
                String ty = "";
                for(int i=0; i<Fbag.elementdata.size(); i++)
                {
                    if(Fbag.elementdata.get(i).E.equals(cmele))
                    {
                        Compin nc = new Compin();
                        nc.E = cmele;
                        // The copy takes every value from the source but keeps the destination's
                        // name and sets the voltage to 0.
                        nc.C = Fbag.elementdata.get(j).C;
                        nc.CM = false;
                        nc.Uin = 0;
                        nc.R_R = Fbag.elementdata.get(j).R_R;
                        nc.R_Ci = Fbag.elementdata.get(j).R_Ci;
                        nc.R_Li = Fbag.elementdata.get(j).R_Li;
                        nc.C_C = Fbag.elementdata.get(j).C_C;
                        nc.C_Ri = Fbag.elementdata.get(j).C_Ri;
                        nc.C_DF = Fbag.elementdata.get(j).C_DF;
                        nc.C_Li = Fbag.elementdata.get(j).C_Li;
                        nc.L_L = Fbag.elementdata.get(j).L_L;
                        nc.L_Ri = Fbag.elementdata.get(j).L_Ri;
                        nc.L_Ci = Fbag.elementdata.get(j).L_Ci;
                        nc.LM = Fbag.elementdata.get(j).LM;
                        nc.LL = Fbag.elementdata.get(j).LL;
                        nc.LD = Fbag.elementdata.get(j).LD;
                        nc.Rl = Fbag.elementdata.get(j).Rl;
                        nc.Ll = Fbag.elementdata.get(j).Ll;
                        nc.Fname = Fbag.elementdata.get(j).Fname;
                        Fbag.elementdata.set(i,nc);

                        if(IsMove)
                        {
                            //find out before you delete
                            if(sender.indexOf("PS")!=-1 || sender.indexOf("QS")!=-1 || sender.indexOf("PM")!=-1 || sender.indexOf("h")!=-1)
                                ty = "S";
                            else
                                ty = "B";
                            // Series positions become shorts and the others opens, the same rule
                            // RemoveEle uses.
                            Compin nc2 = new Compin(sender, ty.charAt(0));
                            nc2.E = sender;
                            nc2.C = ty.charAt(0);
                            nc2.CM = false;
                            nc2.Uin = 0;
                            Fbag.elementdata.set(j, nc2);
                        }
                        // Only one record carries the destination name, so the search stops there.
                        break;
                    }
                }
            }
        }
        
        // Reached when nothing qualified, for example when the destination was clicked again or a
        // blocked kind was picked.
        if(!IsMoveDone)
            Vele.Errorout.setText("Not implemented");
        
        //Reset for a new start
        for(int i=0; i<Fbag.elementdata.size(); i++)
            Fbag.elementdata.get(i).CM = false;
        // Redraws every cell so both the source and the destination show their new parts.
        for(Compin element: Fbag.elementdata)
            FindDataArray(element);
        cdialog.setVisible(false);
        mdialog.setVisible(false);
    }


    
    /**
     * Edits the generator voltage with one decimal and a minimum of 0.1 V. The record is replaced,
     * but SetElementlabel has no icon for the generator, so only the voltage text in Uinpan
     * changes on screen.
     */
    private void EditVoltage(String sender, double Uinin)
    {
        JTextField vin = new JTextField(String.format("%.1f",Uinin));
        Object[] message = 
        {
              html1 + "<b>Voltage [V]</b>", vin,
        };
        int option = JOptionPane.showConfirmDialog(joptop, message, "Edit generator AC voltage...", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
        if(option == JOptionPane.OK_OPTION) 
        {
            Vele.Errorout.setText("");
            // String.format can produce a decimal comma in some locales, and parseDouble accepts
            // only a point.
            vin.setText(vin.getText().replace(",", "."));//Coma for nice reading
            Compin e = new Compin(sender, 'U');
            try
            {
                e.Uin = Double.parseDouble(vin.getText());
                if(e.Uin < 0.1)
                    e.Uin = 0.1;
                LoadDataArray(e.E, e.C, e, 0, 0); //Takes Uin
                Uin.setText(String.format("%.1f",e.Uin));
                // Width grows by 8 pixels per character plus 25; "12.5" gives 57 pixels.
                Uinpan.setSize(String.format("%.1f",e.Uin).length()*8+25, 25);
            }
            catch(NumberFormatException nme)
            {
                Vele.Errorout.setText("Number format error");
            }
        }
    }


    
    
    /**
     * Edits an ideal ('r') or real ('R') resistor. The fields are filled from the passed values:
     * whole numbers without decimals, internal capacitance in pF and inductance in nH. Climit
     * reads the fields; any Errorstr containing "error" rejects the input and is shown. Otherwise
     * a new record is built and stored through LoadDataArray.
     */
    private void EditResistance(String sender, char ch, double Iin, double Xin, double Yin, char LMin, double LLin, double LWin, String Fnin)
    {
        JTextField ia;
        // A value with no fractional part shows without decimals: 50.0 shows as "50", while 4.7
        // shows as "4.700".
        if(Iin - Math.floor(Iin) < 1.0E-10)
            ia = new JTextField(String.format("%.0f",Iin));
        else
            ia = new JTextField(String.format("%.3f",Iin));
        // xa is never displayed; it keeps the starting value so that entering 0 can detach from a
        // file without losing the number.
        JTextField xa;
        if(Iin - Math.floor(Iin) < 1.0E-10)
            xa = new JTextField(String.format("%.0f",Iin));
        else
            xa = new JTextField(String.format("%.3f",Iin));
        JTextField ci = new JTextField(String.format("%.3f",Xin*1e12));
        JTextField li = new JTextField(String.format("%.3f",Yin*1e9));
        JTextField LM = new JTextField("" + LMin);
        JTextField LL = new JTextField(String.format("%.1f", LLin));
        JTextField LW = new JTextField(String.format("%.2f", LWin));
        ia.setToolTipText("Enter \"0\" for deleting file name");
        LM.setToolTipText("Type one letter: c, n, a, f, s or g");
        xa.setText(xa.getText().replace(",", "."));//Coma for nice reading
        
        if(ch == 'r')
        {
            Object[] message = 
            {
                html1 + "<b>Resistance [\u03A9]</b>", ia,
            };
            int option = JOptionPane.showConfirmDialog(joptop, message, "Add/edit ideal resistor...", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
            if(option == JOptionPane.OK_OPTION) 
            {
                Vele.Errorout.setText("");
                Compin e = new Compin(sender, 'r');
                // Ideal resistors pass only the value field to the dialog, but Climit still
                // receives every field.
                Climit Cl = new Climit('R', 1.0, ia, ci, li, LM, LL, LW, true, false, false);
                if(!Cl.Errorstr.contains("error"))            
                {
                    // Entering 0 in a cell linked to a file keeps the previous value and clears
                    // the link. A 47 Ω resistor from a file stays 47 Ω, loses its file name and
                    // shows "Disconnected from file". Without a link, 0 goes through Climit's
                    // result.
                    if(ia.getText().equals("0") && !Fnin.equals(""))
                    {
                        e.R_R = Double.parseDouble(xa.getText());
                        Fnin = "";
                        Cl.Errorstr = "Disconnected from file";
                    }
                    else
                        e.R_R = Cl.Vout;
                    e.Fname = Fnin;
                    LoadDataArray(e.E, e.C, e, e.R_R, 0);
                    // Shows any notice from Climit, or the detach message.
                    Vele.Errorout.setText(Cl.Errorstr);
                }
                else
                    Vele.Errorout.setText(Cl.Errorstr);
            }
        }
        
        if(ch == 'R')
        {
            Object[] message = 
            {
                html1 + "<b>Resistance [\u03A9]</b>", ia,
                html2 + "Internal capacitance [pF]", ci,
                html2 + "Internal inductance [nH]", li,
                html3 + "Select leg material Cu, Ni, Ag, Fe, Solder or Gold ", LM,
                html3 + "The total length of the legs [mm]", LL,
                html3 + "The average diameter of the legs [mm]", LW,
            };
            int option = JOptionPane.showConfirmDialog(joptop, message, "Add/edit real resistor...", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
            if(option == JOptionPane.OK_OPTION) 
            {
                Vele.Errorout.setText("");
                Compin e = new Compin(sender, 'R');
                Climit Cl = new Climit('R', 1.0, ia, ci, li, LM, LL, LW, true, true, true);
                if(!Cl.Errorstr.contains("error"))            
                {
                    if(ia.getText().equals("0") && !Fnin.equals(""))
                    {
                        e.R_R = Double.parseDouble(xa.getText());
                        Fnin = "";
                        Cl.Errorstr = "Disconnected from file";
                    }
                    else
                        e.R_R = Cl.Vout;
                    e.R_Ci = Cl.Xout;
                    e.R_Li = Cl.Yout;
                    // Only the first character of the material text is kept as the stored material
                    // code.
                    e.LM = Cl.LMoutstr.charAt(0);
                    e.LL = Cl.LLout;
                    e.LD = Cl.LWout;
                    e.Rl = Cl.Rlout;
                    e.Ll = Cl.Llout;
                    e.Fname = Fnin;
                    LoadDataArray(e.E, e.C, e, e.R_R, 0);
                    Vele.Errorout.setText(Cl.Errorstr);
                }
                else
                    Vele.Errorout.setText(Cl.Errorstr);
            }
        }
    }



    
    /**
     * Edits an ideal ('c') or real ('C') capacitor in the current display unit. The second field
     * holds the stored C_Ri value, which is read as a dissipation factor or as a resistance
     * depending on the record's mode. Its visible caption follows IsDF.
     */
    private void EditCapacitor(String sender, char ch, final double Iin, double Xin, double Yin, char LMin, double LLin, double LWin, String Fnin)
    {
        JTextField ia;
        // Shown in the display unit: 2.2e-9 F with Cmtip 1e-9 shows as "2.200", and 1e-9 F shows
        // as "1".
        if(Iin/Cmtip - Math.floor(Iin/Cmtip) < 1.0E-10)
            ia = new JTextField(String.format("%.0f",Iin/Cmtip));
        else
            ia = new JTextField(String.format("%.3f",Iin/Cmtip));
        JTextField xa;
        if(Iin/Cmtip - Math.floor(Iin/Cmtip) < 1.0E-10)
            xa = new JTextField(String.format("%.0f",Iin/Cmtip));
        else
            xa = new JTextField(String.format("%.3f",Iin/Cmtip));
        JTextField ci = new JTextField(String.format("%.3f",Xin));
        // The starting text of the second field, kept to tell later whether the user changed it.
        String ciS = String.format("%.3f",Xin).replace(",", ".");
        JTextField li = new JTextField(String.format("%.3f",Yin*1e9));
        JTextField LM = new JTextField("" + LMin);
        JTextField LL = new JTextField(String.format("%.1f", LLin));
        JTextField LW = new JTextField(String.format("%.2f", LWin));
        if(ch == 'C')
            ia.setToolTipText("Enter \"0\" for deleting file name");
        if(IsDF)
            ci.setToolTipText("If changed: Any resistance value will be deleted");
        else
            ci.setToolTipText("If changed: Any dissipation factor will be deleted");
        
        LM.setToolTipText("Type one letter: c, n, a, f, s or g");
        xa.setText(xa.getText().replace(",", "."));//Coma for nice reading

        if(ch == 'c')
        {
            Object[] message = 
            {
                html1 + "<b>Capacitance [" + ftxt + "F]</b>", ia,
            };
            int option = JOptionPane.showConfirmDialog(joptop, message, "Add/edit ideal capacitor...", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
            if(option == JOptionPane.OK_OPTION) 
            {
                Vele.Errorout.setText("");
                Compin e = new Compin(sender, 'c');
                Climit Cl = new Climit('C', Cmtip, ia, ci, li, LM, LL, LW, IsDF, false, false);
                if(!Cl.Errorstr.contains("error"))            
                {
                    if(ia.getText().equals("0") && !Fnin.equals(""))
                    {
                        e.C_C = Double.parseDouble(xa.getText())*Cmtip;
                        Fnin = "";
                        Cl.Errorstr = "Disconnected from file";
                    }
                    else
                        e.C_C = Cl.Vout*Cmtip;
                    e.Fname = Fnin;
                    LoadDataArray(e.E, e.C, e, e.C_C, 0);
                    Vele.Errorout.setText(Cl.Errorstr);
                }
                else
                    Vele.Errorout.setText(Cl.Errorstr);
            }
        }

        if(ch == 'C')
        {
            Object[] messageDF = 
            {
                html1 + "<b>Capacitance [" + ftxt + "F]</b>", ia,
                html2 + "Dissipation factor tan\u03C6", ci,
                html2 + "Internal inductance [nH]", li,
                html3 + "Select leg material Cu, Ni, Ag, Fe, Solder or Gold ", LM,
                html3 + "The total length of the legs [mm]", LL,
                html3 + "The average diameter of the legs [mm]", LW,
            };
            Object[] messageRi = 
            {
                html1 + "<b>Capacitance [" + ftxt + "F]</b>", ia,
                html2 + "Internal resistance [m\u03A9]", ci,
                html2 + "Internal inductance [nH]", li,
                html3 + "Select leg material Cu, Ni, Ag, Fe, Solder or Gold ", LM,
                html3 + "The total length of the legs [mm]", LL,
                html3 + "The average diameter of the legs [mm]", LW,
            };
            int option = 0;
            if(IsDF)
                option = JOptionPane.showConfirmDialog(joptop, messageDF, "Add/edit real capacitor...", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
            else
                option = JOptionPane.showConfirmDialog(joptop, messageRi, "Add/edit real capacitor...", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null);
            if(option == JOptionPane.OK_OPTION) 
            {
                Vele.Errorout.setText("");
                Compin e = new Compin(sender, 'C');
                // The new record takes the existing cell's mode, so an unchanged second field
                // keeps its old meaning.
                for(Compin o : Fbag.elementdata) if(o.E.equals(sender)) e.C_DF = o.C_DF;//Keep its own mode
                Climit Cl = new Climit('C', Cmtip, ia, ci, li, LM, LL, LW, IsDF, true, true);
                if(!Cl.Errorstr.contains("error"))            
                {
                    if(ia.getText().equals("0") && !Fnin.equals(""))
                    {
                        // The detach case converts the kept display value back to farads.
                        e.C_C = Double.parseDouble(xa.getText())*Cmtip;
                        Fnin = "";
                        Cl.Errorstr = "Disconnected from file";
                    }
                    else
                        e.C_C = Cl.Vout*Cmtip;
                    e.C_Ri = Cl.Xout;
                    // The mode follows IsDF only when the second field was edited. A capacitor
                    // stored with a resistance keeps that meaning while its field is left alone,
                    // even if IsDF is now true.
                    if(!ciS.equals(ci.getText()))//Update DF change
                        e.C_DF = IsDF;
                    e.C_Li = Cl.Yout;
                    e.LM = Cl.LMoutstr.charAt(0);
                    e.LL = Cl.LLout;
                    e.LD = Cl.LWout;
                    e.Rl = Cl.Rlout;
                    e.Ll = Cl.Llout;
                    e.Fname = Fnin;
                    LoadDataArray(e.E, e.C, e, e.C_C, 0);
                    Vele.Errorout.setText(Cl.Errorstr);
                }
                else
                    Vele.Errorout.setText(Cl.Errorstr);
            }
        }
    }

  
  /**
   * Edits an ideal ('l') or real ('L') coil. Slot 0 holds the inductance in the display unit, slot
   * 1 a hidden copy for the detach case, slots 2 and 3 internal resistance in mΩ and capacitance
   * in pF, and slots 4 to 6 wire material, leg length and wire diameter.
   */
  private void EditCoil(String sender, char ch, double Iin, double Xin, double Yin, char LMin, double LLin, double LWin, String Fnin) {
	  JTextField[] field=new JTextField[7]; 	   
	if ((Iin / Lmtip - Math.floor(Iin / Lmtip)) < 1.0e-10) {
		field[0] = new JTextField(String.format("%.0f", Iin / Lmtip));
	} else {
		field[0] = new JTextField(String.format("%.3f", Iin / Lmtip));}
	  
	if ((Iin / Lmtip - Math.floor(Iin / Lmtip)) < 1.0e-10) {
		field[1] = new JTextField(String.format("%.0f", Iin / Lmtip));
	} else {
		field[1] = new JTextField(String.format("%.3f", Iin / Lmtip));}
	  
	// The internal resistance is shown in milliohms, so 0.25 Ω shows as "250.000".
	field[2] = new JTextField(String.format("%.3f", Xin*1000));	 
	field[3] = new JTextField(String.format("%.3f", Yin*1e12));		
	field[4] = new JTextField(""+LMin);
	field[5] = new JTextField(String.format("%.1f", LLin));
	field[6] = new JTextField(String.format("%.2f", LWin));
 	if (ch=='L')
   	field[0].setToolTipText("Enter \"0\" for deleting file name");
	field[4].setToolTipText("Type one letter: c, n, a, f, s or g");	
	
  // Makes the hidden copy parseable when the locale uses a decimal comma.
  field[1].setText(field[1].getText().replace(",", "."));
  
    Object[] message1 = {html1 + "<b>Inductance [" + htxt + "H]</b>", field[0]};
    Object[] message2 = {html1 + "<b>Inductance [" + htxt + "H]</b>", field[0],
              html2 + "Internal resistance [m\u03a9]", field[2],
              html2 + "Internal capacitans [pF]", field[3],
              html3 + "Select wire material Cu, Ni, Ag, Fe, Solder or Gold ", field[4],               
              html3 + "The total length of the legs [mm]", field[5],
              html3 + "The average diameter of the wire [mm]", field[6],
              };        
  //--- Dialog for addion/editing ideal coil ---
  if (ch=='l')//ideal coil
  if (JOptionPane.showConfirmDialog(joptop, message1, "Add/edit ideal coil/choke...",
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)==JOptionPane.OK_OPTION)
   {
     Vele.Errorout.setText("");   	
     Compin elementdp=new Compin(sender,'l');
     // The ideal call also hands over the real-coil fields, which are not shown in its dialog.
     Climit limiterdp=new Climit('L',Lmtip,field[0],field[2],field[3],field[4],field[5],field[6],true,false,false);

       if (limiterdp.Errorstr.indexOf("error")==-1)
        {
          //"0" with a linked file: keep the old value and drop the file
          if (field[0].getText().equals("0") && !Fnin.equals(""))
		  {
			  elementdp.L_L = Double.parseDouble(field[1].getText())*Lmtip;
			  Fnin = "";
			  limiterdp.Errorstr = "Disconnected from file";
		  }
          else
             {
			  elementdp.L_L = limiterdp.Vout*Lmtip;
              }
        elementdp.Fname = Fnin;
        LoadDataArray(elementdp.E,elementdp.C,elementdp, elementdp.L_L, 0.0);       
        Vele.Errorout.setText(limiterdp.Errorstr);
        }
       else
	    {
	     Vele.Errorout.setText(limiterdp.Errorstr);	    
	    }
	}
  
  //--- Dialog for addion/editing real coil ---
  if (ch=='L')//real coil
  if (JOptionPane.showConfirmDialog(joptop, message2, "Add/edit real coil...",
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)==JOptionPane.OK_OPTION)
  { 
     Vele.Errorout.setText("");    
     Compin elementdp=new Compin(sender,'L');
     Climit limiterdp=new Climit('L',Lmtip,field[0],field[2],field[3],field[4],field[5],field[6],true,true,true);
       // Same handling as the ideal branch, with the test written the other way round: any "error"
       // in Errorstr rejects the input.
       if (limiterdp.Errorstr.indexOf("error") > -1)
	    {
	     Vele.Errorout.setText(limiterdp.Errorstr);	   
	    }
       else
         {
          if (field[0].getText().equals("0") && !Fnin.equals(""))
		  {
			  elementdp.L_L = Double.parseDouble(field[1].getText())*Lmtip;
			  Fnin = "";
			  limiterdp.Errorstr = "Disconnected from file";
		  }
          else
             {
			  elementdp.L_L = limiterdp.Vout*Lmtip;
             }
         elementdp.L_Ri = limiterdp.Xout;
         elementdp.L_Ci = limiterdp.Yout;
         elementdp.LM = limiterdp.LMoutstr.charAt(0);
         elementdp.LL = limiterdp.LLout;
         elementdp.LD = limiterdp.LWout;
         elementdp.Rl = limiterdp.Rlout;
         elementdp.Ll = limiterdp.Llout;        
         elementdp.Fname = Fnin;
        LoadDataArray(elementdp.E,elementdp.C,elementdp, elementdp.L_L, 0.0);     
        Vele.Errorout.setText(limiterdp.Errorstr);
        }
   }  
}



	  /**
	   * Edits an LC circuit through two dialogs in turn, coil first and then capacitor. elementdp
	   * collects the ideal kinds ('=' and '+') and elementdk the real ones ('#' and '*'). The
	   * record is stored only when the capacitor dialog is confirmed, so cancelling it also drops
	   * any coil edits.
	   */
	  private void EditLCcircuit(String sender, char ch, double CIin, double CXin, double CYin, double LIin,
			  double LXin, double LYin, char LMin, double LLin, double LWin, String Fnin) {
		  JTextField[] field=new JTextField[13];
		  if ((LIin / Lmtip - Math.floor(LIin / Lmtip)) < 1.0e-10) {
				field[0] = new JTextField(String.format("%.0f", LIin / Lmtip));
			} else {
				field[0] = new JTextField(String.format("%.3f", LIin / Lmtip));}
			  
			if ((LIin / Lmtip - Math.floor(LIin / Lmtip)) < 1.0e-10) {
				field[1] = new JTextField(String.format("%.0f", LIin / Lmtip));
			} else {
				field[1] = new JTextField(String.format("%.3f", LIin / Lmtip));}
		  
		field[2] = new JTextField(String.format("%.3f", LXin*1000));
		field[3] = new JTextField(String.format("%.3f", LYin*1e12));		 
		field[4] = new JTextField(""+LMin);
		field[5] = new JTextField(String.format("%.1f", LLin));
		field[6] = new JTextField(String.format("%.2f", LWin));	
		field[7] = new JTextField("C");
		field[8] = new JTextField("1.5");
		field[9] = new JTextField("2");
		  
		field[0].setToolTipText("Enter \"0\" for deleting file name");
		field[4].setToolTipText("Type one letter: c, n, a, f, s or g");
        Compin elementdp=new Compin(sender,ch);
        Compin elementdk=new Compin(sender,ch);
        elementdp.L_L=LIin; elementdk.L_L=LIin; elementdk.L_Ri=LXin; elementdk.L_Ci=LYin; elementdk.Fname=Fnin;//A cancelled coil stays as it was
        // The real record keeps the cell's current mode for the capacitor's second field.
        for(Compin o : Fbag.elementdata) if(o.E.equals(sender)) elementdk.C_DF=o.C_DF;
    
   field[1].setText(field[1].getText().replace(",", "."));

	  Object[] message1i = {html3 + "C O I L / C H O K E",
	  html1 + "<b>Inductance [" + htxt + "H]</b>", field[0]};
	  Object[] message2i = {html3 + "C O I L / C H O K E",
	  html1 + "<b>Inductance [" + htxt + "H]</b>", field[0],
	           
	             html2 + "Internal resistance [m\u03a9]", field[2],
	             html2 + "Internal capacitans [pF]", field[3],
	             
	             html3 + "Select wire material Cu, Ni, Ag, Fe, Solder or Gold ", field[4],              
	             html3 + "The total length of the legs [mm]", field[5],
	             html3 + "The average diameter of the wire [mm]", field[6],
	           };
      
// Ideal coil: only the inductance is asked for, and there is no detach-by-0 case.
if (ch=='=' || ch == '+') {
    //--- Dialog for addion/editing ideal LC-circuit (coil) ---
    if (JOptionPane.showConfirmDialog(joptop, message1i, "Add/edit ideal LC circuit...",
                              JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)==JOptionPane.OK_OPTION)
    {       
    Vele.Errorout.setText(""); 
    // If the check fails, elementdp keeps the inductance passed in.
    Climit limiterdk=new Climit('L',Lmtip,field[0], field[2], field[3], field[7], field[8], field[9],true,false,false);
       if (limiterdk.Errorstr.indexOf("error")==-1) 
     { 	  
		elementdp.L_L = limiterdk.Vout*Lmtip;
        Vele.Errorout.setText(limiterdk.Errorstr);
        }
       else
      	 Vele.Errorout.setText(limiterdk.Errorstr);
       }           
   }
if (ch=='#' || ch=='*') {           
   //--- Dialog for addion/editing real LC-circuit (coil) ---
if (JOptionPane.showConfirmDialog(joptop, message2i, "Add/edit real LC circuit...",
                             JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)==JOptionPane.OK_OPTION)
     {        
      Vele.Errorout.setText("");  
       Climit limiterdk=new Climit('L',Lmtip,field[0], field[2], field[3],                 
                  field[4], field[5], field[6],                
                  true,true,true); 
       
         // Real coil: the same rules as EditCoil, with the results collected in elementdk.
         if (limiterdk.Errorstr.indexOf("error")==-1) 
        {
          //"0" with a linked file: keep the old value and drop the file
          if (field[0].getText().equals("0") && !Fnin.equals(""))
		  {
			  elementdk.L_L = Double.parseDouble(field[1].getText())*Lmtip;
			  Fnin = "";
			  limiterdk.Errorstr = "Disconnected from files";
		  }
          else
             {
        	  elementdk.L_L = limiterdk.Vout*Lmtip;
             }
         elementdk.L_Ri = limiterdk.Xout;
         elementdk.L_Ci = limiterdk.Yout;
         elementdk.LM = limiterdk.LMoutstr.charAt(0);
         elementdk.LL = limiterdk.LLout;
         elementdk.LD = limiterdk.LWout;
         elementdk.Rl = limiterdk.Rlout;
         elementdk.Ll = limiterdk.Llout;  
         elementdk.Fname = Fnin;
        Vele.Errorout.setText(limiterdk.Errorstr);       
        } 
          else
       Vele.Errorout.setText(limiterdk.Errorstr);       
   } 
} 

// The capacitor dialog comes after the coil dialog and has no hidden copy, so 0 has no detach
// meaning here.
if ((CIin/Cmtip-Math.floor(CIin/Cmtip))<1.0e-10) {
	field[10] = new JTextField(String.format("%.0f", CIin / Cmtip));
} else {
	field[10] = new JTextField(String.format("%.3f", CIin / Cmtip));}
field[11] = new JTextField(String.format("%.3f", CXin));
// The starting text of the second capacitor field, used to detect an edit as in EditCapacitor.
String CDtxt=String.format("%.3f", CXin).replace(",", ".");//If not changed 
field[12] = new JTextField(String.format("%.3f", CYin*1e9));

if (IsDF)
  field[11].setToolTipText("If changed: Any resistance value will be deleted");
else
  field[11].setToolTipText("If changed: Any dissipation factor will be deleted"); 

    Object[] message3 = {html3 + "C A P A C I T O R",
     html1 + "<b>Capacitance [" + ftxt + "F]</b>", field[10]};
    Object[] message4 = {html3 + "C A P A C I T O R",
     html1 + "<b>Capacitance [" + ftxt + "F]</b>", field[10],
     
    html2 + "Dissipation factor tan\u03c6", field[11],
    html2 + "Internal inductance [nH]",
    field[12]
    };
  
    Object[] message5 = {html3 + "C A P A C I T O R",
     html1 + "<b>Capacitance [" + ftxt + "F]</b>", field[10],
     
    html2 + "Internal resistance [m\u03a9]", field[11],
    html2 + "Internal inductance [nH]",
    field[12]
    };
  
    //--- Dialog for addion/editing ideal LC-circuit (capacitor) ---
	  if (ch=='=' || ch=='+')//ideal LC-circuit (capacitor)
	  if (JOptionPane.showConfirmDialog(joptop, message3, "Add/edit ideal LC circuit...",
	      JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)==JOptionPane.OK_OPTION)
	   {  
	  Climit limiterdk=new Climit('C',Cmtip,field[10],field[11],field[12],field[7],field[8],field[9],IsDF,false,false);
  
	    if (limiterdk.Errorstr.indexOf("error")==-1) 
	     {
	     elementdp.C_C=limiterdk.Vout*Cmtip;  
         // Stores the ideal circuit with both values, capacitance first and inductance second, and
         // redraws it.
         LoadDataArray(elementdp.E,elementdp.C,elementdp, elementdp.C_C, elementdp.L_L);        
	     if (limiterdk.Errorstr!="") 
	      Vele.Errorout.setText(limiterdk.Errorstr); 
	     } 
	     else
	    	 Vele.Errorout.setText(limiterdk.Errorstr);
	   }
  
    //--- Dialog for addion/editing real LC-circuit (capacitor) ---
	  if (ch=='#' || ch=='*')//real LC-circuit (capacitor)
    {
      int Result=0; 
      
    	  if (IsDF)
    	   Result=JOptionPane.showConfirmDialog(joptop,
                      message4, "Add/edit real LC circuit...",
                      JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null); 
    	  else             
    	   Result=JOptionPane.showConfirmDialog(joptop,
                      message5, "Add/edit real LC circuit...",
                      JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null); 
    	                                      
    	  if (Result==JOptionPane.OK_OPTION)
    	  {                
    	       // Passes the coil's material, length and diameter fields again, so the stored LM,
    	       // LL, LD, Rl and Ll come from this second check and overwrite what the coil dialog
    	       // set.
    	       Climit limiterdk=new Climit('C',Cmtip,field[10],field[11],field[12],field[4],field[5],field[6],IsDF,true,true);
                
    	         if (limiterdk.Errorstr.indexOf("error")==-1) 
    	        {
    	          elementdk.C_C=limiterdk.Vout*Cmtip;
    	          elementdk.C_Ri = limiterdk.Xout;
    	          // The mode changes only when the second field was edited, as in EditCapacitor.
    	          if (!CDtxt.equals(field[11].getText()))
		        		  elementdk.C_DF = IsDF;
    	          elementdk.C_Li = limiterdk.Yout; 
    	          elementdk.LM=limiterdk.LMoutstr.charAt(0);
    	         elementdk.LL=limiterdk.LLout;
    	         elementdk.LD=limiterdk.LWout;
    	         elementdk.Rl=limiterdk.Rlout;
    	         elementdk.Ll=limiterdk.Llout;
    	          // Stores the real circuit with both values and redraws the cell.
    	          LoadDataArray(elementdk.E,elementdk.C,elementdk, elementdk.C_C, elementdk.L_L);        
    	         if (limiterdk.Errorstr!="")               
    	          Vele.Errorout.setText(limiterdk.Errorstr);       
    	        }
    	        else
    	        {
    	         Vele.Errorout.setText(limiterdk.Errorstr);       
    	        }
    	   }       
     }
}



//---        
	  private void FindDataArray(Compin elementdp) {
	    //Resistor:
	    if ((elementdp.C=='r') || (elementdp.C=='R'))
	       LoadDataArray(elementdp.E,elementdp.C, elementdp, elementdp.R_R, 0.0);
	    else
	    //Capacitor:
	    if ((elementdp.C=='c') || (elementdp.C=='C'))
	       LoadDataArray(elementdp.E,elementdp.C, elementdp, elementdp.C_C, 0.0);
	    else
	    //Coil/choke:
	    if ((elementdp.C=='l') || (elementdp.C=='L'))
	       LoadDataArray(elementdp.E,elementdp.C, elementdp, elementdp.L_L, 0.0);
	    else
	    //LC-circuit:
	    if ((elementdp.C=='=')||(elementdp.C=='#')||(elementdp.C=='*')||(elementdp.C=='+'))
	       LoadDataArray(elementdp.E,elementdp.C, elementdp, elementdp.C_C, elementdp.L_L);
	    else
	    //Switch
	    if (elementdp.C=='S') 
	       LoadDataArray(elementdp.E,elementdp.C, elementdp, 0.0, 0.0);
	    else
	    //Battery
	    if (elementdp.C=='B')
	       LoadDataArray(elementdp.E,elementdp.C, elementdp, 0.0, 0.0);
	    else
	    //Generator voltage, found by its kind:
	    if (elementdp.C=='U')
	       for (Compin u : Fbag.elementdata) if (u.C=='U') {u.Uin=elementdp.Uin; Uin.setText(String.format("%.1f",u.Uin)); Uinpan.setSize(Uin.getText().length()*8+25, 25);}
	  }


	  
	 /**
	  * Replaces the record that has the same name with elementdp, then redraws the cell with Wnow
	  * as its first value and Vnow as its second. A name with no record is not added, but the
	  * redraw still runs.
	  */
	 private void LoadDataArray(String ename,char c, Compin elementdp, double Wnow, double Vnow) {
		//Search for old element:
	    count=0;
	    	 // A linear search; after it, count is the matching index, or the list size when
	    	 // nothing matched.
	    	 for (Iterator<Compin> iterator = Fbag.elementdata.iterator(); iterator.hasNext() ;) {
	    	    Compin element = iterator.next();
	       // For the list EA01PS, EA02h, searching EA02h leaves count at 1, and an unknown name
	       // leaves it at 2, which the size test that follows rejects.
	       if (element.E.equals(ename)) break;
	         count++;      
	        }
	    
	    //Replace if element exists in elementdata:
	    if (Fbag.elementdata.size()>=count+1)        
	       Fbag.elementdata.set(count, elementdp);
	    //Make label:
	    SetElementlabel(ename,c,Wnow, Vnow);  
	 }


 
 /**
  * Builds a new label for one cell. The kind picks the image family, and the first suffix in the
  * name that matches, checked in the order PS, QS, PE, GS, GE, PM, h, v, picks the image and where
  * the value overlays go. The new label then replaces the label with the same name, and the grid
  * is rebuilt from the list.
  */
 private void SetElementlabel(String elementname,char kind,double efec,double ind) {
 
  JLabel element = new JLabel();
  // Overlay positions inside a cell image: E and L for single parts on horizontal and vertical
  // cells, and the pairs F/G, H/I, J/K, M/N and O/P for the capacitance and inductance of LC
  // cells.
  int Ecx=25,Ecy=43;
  int Fcx=25,Fcy=-5;
  int Gcx=25,Gcy=10;
  int Hcx=25,Hcy=24;
  int Icx=25,Icy=52;
  int Jcx=25,Jcy=28;
  int Kcx=25,Kcy=43;
  int Lcx=25,Lcy=0;
  int Mcx=25,Mcy=56;
  int Ncx=18,Ncy=43;
  int Ocx=25,Ocy=12;
  int Pcx=25,Pcy=27;

  // Kind 'U' and any other letter not listed leave the icon null, so the grid is not changed.
  // Generator edits rely on this.
  switch(kind){
   case '#':
    // The checks run in order and each match breaks out, so a name is tested for PS before h and
    // v.
    if(elementname.indexOf("PS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RPain.bil"));element.add(Evalue('C',Cmtip,efec,Hcx,Hcy));element.add(Evalue('L',Lmtip,ind,Icx,Icy));break;}
    if(elementname.indexOf("QS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RPbin.bil"));element.add(Evalue('C',Cmtip,efec,Hcx,Hcy));element.add(Evalue('L',Lmtip,ind,Icx,Icy));break;}
    if(elementname.indexOf("PE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RPaout.bil"));element.add(Evalue('C',Cmtip,efec,Mcx,Mcy));element.add(Evalue('L',Lmtip,ind,Ncx,Ncy));break;}
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RPbgin.bil"));element.add(Evalue('C',Cmtip,efec,Mcx,Mcy));element.add(Evalue('L',Lmtip,ind,Ncx,Ncy));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RPbgout.bil"));element.add(Evalue('C',Cmtip,efec,Mcx,Mcy));element.add(Evalue('L',Lmtip,ind,Ncx,Ncy));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RPcin.bil"));element.add(Evalue('C',Cmtip,efec,Fcx,Fcy));element.add(Evalue('L',Lmtip,ind,Gcx,Gcy));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RPah.bil"));element.add(Evalue('C',Cmtip,efec,Fcx,Fcy));element.add(Evalue('L',Lmtip,ind,Gcx,Gcy));break;}
    if(elementname.indexOf("v")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RPav.bil"));element.add(Evalue('C',Cmtip,efec,Mcx,Mcy));element.add(Evalue('L',Lmtip,ind,Ncx,Ncy));}
   break;
   case 'B':
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Bbgin.bil"));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Bbgout.bil"));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Bcin.bil"));break;}
    if(elementname.indexOf("PE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Baout.bil"));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Bah.bil"));break;}
    if(elementname.indexOf("v")!=-1) element.setIcon(new ImageIcon("aajsys/bil/Bav.bil"));
   break;
   case 'S':
    if(elementname.indexOf("PS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Sain.bil"));break;}
    if(elementname.indexOf("QS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Sbin.bil"));break;}
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Sbgin.bil"));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Sbgout.bil"));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Scin.bil"));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Sah.bil"));break;}
    if(elementname.indexOf("v")!=-1) element.setIcon(new ImageIcon("aajsys/bil/Sav.bil"));
   break;
   case 'C':
    if(elementname.indexOf("PS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Cain.bil"));element.add(Evalue('C',Cmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("QS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Cbin.bil"));element.add(Evalue('C',Cmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("PE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Caout.bil"));element.add(Evalue('C',Cmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Cbgin.bil"));element.add(Evalue('C',Cmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Cbgout.bil"));element.add(Evalue('C',Cmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Ccin.bil"));element.add(Evalue('C',Cmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Cah.bil"));element.add(Evalue('C',Cmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("v")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Cav.bil"));element.add(Evalue('C',Cmtip,efec,Lcx,Lcy));}
   break;
   case 'R':
    if(elementname.indexOf("PS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Rain.bil"));element.add(Evalue('R',1.0,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("QS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Rbin.bil"));element.add(Evalue('R',1.0,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("PE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Raout.bil"));element.add(Evalue('R',1.0,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Rbgin.bil"));element.add(Evalue('R',1.0,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Rbgout.bil"));element.add(Evalue('R',1.0,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Rcin.bil"));element.add(Evalue('R',1.0,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Rah.bil"));element.add(Evalue('R',1.0,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("v")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Rav.bil"));element.add(Evalue('R',1.0,efec,Lcx,Lcy));}    
   break;
   case 'L':
    if(elementname.indexOf("PS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Lain.bil"));element.add(Evalue('L',Lmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("QS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Lbin.bil"));element.add(Evalue('L',Lmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("PE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Laout.bil"));element.add(Evalue('L',Lmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Lbgin.bil"));element.add(Evalue('L',Lmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Lbgout.bil"));element.add(Evalue('L',Lmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Lcin.bil"));element.add(Evalue('L',Lmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Lah.bil"));element.add(Evalue('L',Lmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("v")!=-1){element.setIcon(new ImageIcon("aajsys/bil/Lav.bil"));element.add(Evalue('L',Lmtip,efec,Lcx,Lcy));}
   break;
   case 'c':
    if(elementname.indexOf("PS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ICain.bil"));element.add(Evalue('C',Cmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("QS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ICbin.bil"));element.add(Evalue('C',Cmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("PE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ICaout.bil"));element.add(Evalue('C',Cmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ICbgin.bil"));element.add(Evalue('C',Cmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ICbgout.bil"));element.add(Evalue('C',Cmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ICcin.bil"));element.add(Evalue('C',Cmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ICah.bil"));element.add(Evalue('C',Cmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("v")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ICav.bil"));element.add(Evalue('C',Cmtip,efec,Lcx,Lcy));}
   break;
   case 'r':
    if(elementname.indexOf("PS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRain.bil"));element.add(Evalue('R',1.0,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("QS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRbin.bil"));element.add(Evalue('R',1.0,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("PE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRaout.bil"));element.add(Evalue('R',1.0,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRbgin.bil"));element.add(Evalue('R',1.0,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRbgout.bil"));element.add(Evalue('R',1.0,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRcin.bil"));element.add(Evalue('R',1.0,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRah.bil"));element.add(Evalue('R',1.0,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("v")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRav.bil"));element.add(Evalue('R',1.0,efec,Lcx,Lcy));}
   break;
   case 'l':
    if(elementname.indexOf("PS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ILain.bil"));element.add(Evalue('L',Lmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("QS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ILbin.bil"));element.add(Evalue('L',Lmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("PE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ILaout.bil"));element.add(Evalue('L',Lmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ILbgin.bil"));element.add(Evalue('L',Lmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ILbgout.bil"));element.add(Evalue('L',Lmtip,efec,Lcx,Lcy));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ILcin.bil"));element.add(Evalue('L',Lmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ILah.bil"));element.add(Evalue('L',Lmtip,efec,Ecx,Ecy));break;}
    if(elementname.indexOf("v")!=-1){element.setIcon(new ImageIcon("aajsys/bil/ILav.bil"));element.add(Evalue('L',Lmtip,efec,Lcx,Lcy));}
   break;
   case '*':
    if(elementname.indexOf("PS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RSain.bil"));element.add(Evalue('C',Cmtip,efec,Jcx,Jcy));element.add(Evalue('L',Lmtip,ind,Kcx,Kcy));break;}
    if(elementname.indexOf("QS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RSbin.bil"));element.add(Evalue('C',Cmtip,efec,Jcx,Jcy));element.add(Evalue('L',Lmtip,ind,Kcx,Kcy));break;}
    if(elementname.indexOf("PE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RSout.bil"));element.add(Evalue('C',Cmtip,efec,Ocx,Ocy));element.add(Evalue('L',Lmtip,ind,Pcx,Pcy));break;}
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RSbgin.bil"));element.add(Evalue('C',Cmtip,efec,Ocx,Ocy));element.add(Evalue('L',Lmtip,ind,Pcx,Pcy));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RSbgout.bil"));element.add(Evalue('C',Cmtip,efec,Ocx,Ocy));element.add(Evalue('L',Lmtip,ind,Pcx,Pcy));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RScin.bil"));element.add(Evalue('C',Cmtip,efec,Jcx,Jcy));element.add(Evalue('L',Lmtip,ind,Kcx,Kcy));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RSah.bil"));element.add(Evalue('C',Cmtip,efec,Jcx,Jcy));element.add(Evalue('L',Lmtip,ind,Kcx,Kcy));break;}
    if(elementname.indexOf("v")!=-1){element.setIcon(new ImageIcon("aajsys/bil/RSav.bil"));element.add(Evalue('C',Cmtip,efec,Ocx,Ocy));element.add(Evalue('L',Lmtip,ind,Pcx,Pcy));}
   break;
   case '+':
    if(elementname.indexOf("PS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRSain.bil"));element.add(Evalue('C',Cmtip,efec,Jcx,Jcy));element.add(Evalue('L',Lmtip,ind,Kcx,Kcy));break;}
    if(elementname.indexOf("QS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRSbin.bil"));element.add(Evalue('C',Cmtip,efec,Jcx,Jcy));element.add(Evalue('L',Lmtip,ind,Kcx,Kcy));break;}
    if(elementname.indexOf("PE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRSout.bil"));element.add(Evalue('C',Cmtip,efec,Ocx,Ocy));element.add(Evalue('L',Lmtip,ind,Pcx,Pcy));break;}
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRSbgin.bil"));element.add(Evalue('C',Cmtip,efec,Ocx,Ocy));element.add(Evalue('L',Lmtip,ind,Pcx,Pcy));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRSbgout.bil"));element.add(Evalue('C',Cmtip,efec,Ocx,Ocy));element.add(Evalue('L',Lmtip,ind,Pcx,Pcy));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRScin.bil"));element.add(Evalue('C',Cmtip,efec,Jcx,Jcy));element.add(Evalue('L',Lmtip,ind,Kcx,Kcy));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRSah.bil"));element.add(Evalue('C',Cmtip,efec,Jcx,Jcy));element.add(Evalue('L',Lmtip,ind,Kcx,Kcy));break;}
    if(elementname.indexOf("v")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRSav.bil"));element.add(Evalue('C',Cmtip,efec,Ocx,Ocy));element.add(Evalue('L',Lmtip,ind,Pcx,Pcy));}
   break;
   case '=':
    if(elementname.indexOf("PS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRPain.bil"));element.add(Evalue('C',Cmtip,efec,Hcx,Hcy));element.add(Evalue('L',Lmtip,ind,Icx,Icy));break;}
    if(elementname.indexOf("QS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRPbin.bil"));element.add(Evalue('C',Cmtip,efec,Hcx,Hcy));element.add(Evalue('L',Lmtip,ind,Icx,Icy));break;}
    if(elementname.indexOf("PE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRPaout.bil"));element.add(Evalue('C',Cmtip,efec,Mcx,Mcy));element.add(Evalue('L',Lmtip,ind,Ncx,Ncy));break;}
    if(elementname.indexOf("GS")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRPbgin.bil"));element.add(Evalue('C',Cmtip,efec,Mcx,Mcy));element.add(Evalue('L',Lmtip,ind,Ncx,Ncy));break;}
    if(elementname.indexOf("GE")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRPbgout.bil"));element.add(Evalue('C',Cmtip,efec,Mcx,Mcy));element.add(Evalue('L',Lmtip,ind,Ncx,Ncy));break;}
    if(elementname.indexOf("PM")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRPcin.bil"));element.add(Evalue('C',Cmtip,efec,Fcx,Fcy));element.add(Evalue('L',Lmtip,ind,Gcx,Gcy));break;}
    if(elementname.indexOf("h")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRPah.bil"));element.add(Evalue('C',Cmtip,efec,Fcx,Fcy));element.add(Evalue('L',Lmtip,ind,Gcx,Gcy));break;}
    if(elementname.indexOf("v")!=-1){element.setIcon(new ImageIcon("aajsys/bil/IRPav.bil"));element.add(Evalue('C',Cmtip,efec,Mcx,Mcy));element.add(Evalue('L',Lmtip,ind,Ncx,Ncy));}    
   break;
  }//case
  // Only a cell that got an image is replaced. The label is brand new, so its name and both
  // listeners must be added again.
  if(element.getIcon()!=null){
    element.setName(elementname);
    element.addMouseListener(this);
    element.addMouseWheelListener(this);
    // find the position of the label with the same name, if any
    count=0;
    // Same search as in LoadDataArray, over the labels; a name with no label leaves the list as it
    // is.
    for(JLabel etiquetas:Fbag.elementname){
     if(etiquetas.getName().equals(elementname)) break;
     count++;
    } //fin for
    if(Fbag.elementname.size()>=count+1) Fbag.elementname.set(count,element);
    // GridLayout places cells in the order they were added, so the whole grid is cleared and
    // refilled from the list to put the new label in its slot.
    filtergrid.removeAll();
    for(JLabel etiquetas:Fbag.elementname){
     etiquetas.setLayout(null);
     filtergrid.add(etiquetas);
    } //for
    Refresh();
    
  }
 }



    // Builds a small transparent panel showing a value and its unit at the given position
    private JPanel Evalue(char sym,double facE,double valE,int xm,int ym)
    {
        // Formats valE/facE in the display unit: below one million as a whole number, otherwise in
        // exponent form. For example 50 Ω shows as "50", 2.2e-9 F in nF as "2", and 4.7e6 Ω as
        // "5e+06".
        Font valuefont = new Font("Monospaced",Font.PLAIN,14);
        Color pink = new Color(255,0,255);
        JPanel La0 = new JPanel();
        JLabel La1;
        JLabel La2 = new JLabel();

        if(valE/facE-1e6<0) La1 = new JLabel(String.format("%.0f",valE/facE));
        else La1 = new JLabel(String.format("%.0e",valE/facE));

        La1.setFont(valuefont);
        La1.setForeground(pink);
        La2.setFont(valuefont);
        La2.setForeground(pink);
        // The unit follows the symbol: Ω for resistors, and the current prefix with F or H for
        // capacitors and coils.
        if(sym=='R') La2.setText("\u03A9");
        if(sym=='C') La2.setText(ftxt+"F");
        if(sym=='L') La2.setText(htxt+"H");
        La0.setOpaque(false);
        La0.add(La1);
        La0.add(La2);
        // Absolute placement works only inside a parent with a null layout, which every cell label
        // is given.
        La0.setLocation(xm,ym);
        // Width grows by 8 pixels per character plus 28, so "50" gives 44 pixels.
        La0.setSize(La1.getText().length()*8+28,22);

        return La0;
    }



    /**
     * Right clicks open the ideal menu for every cell except the generator. Left clicks open the
     * left-click menu, or, when cmcount is 1, finish a pending copy or move using the clicked cell
     * as the source.
     */
    public void mouseClicked(MouseEvent me)
    {
        if(SwingUtilities.isRightMouseButton(me))
        {
            for(JLabel m:Fbag.elementname)
            {
                if(me.getComponent().equals(m))
                {
                    if(m.getName().indexOf("UG-")==-1)
                    {
                        RightClickOnElement(m.getName());
                    }
                }
            }
        }
        if(SwingUtilities.isLeftMouseButton(me))
        {
            for(JLabel m:Fbag.elementname)
            {
                if(me.getComponent().equals(m))
                {
                    if(cmcount==1)
                    {
                        // Clearing CM on the clicked record alone is what lets setCopyMove find it
                        // as the source.
                        for(int I=0;I<Fbag.elementdata.size();I++)
                        {
                            if(Fbag.elementdata.get(I).E.equals(m.getName()))
                            {
                                Fbag.elementdata.get(I).CM=false;
                                setCopyMove(m.getName());
                            }
                        }
                    }
                    else
                    {
                        LeftClickOnElement(me.getComponent().getName());
                    }
                }
            }
        }
        // Counts up to 2 and stays there. Only CopyMoveElefile sets it back to 0, which makes the
        // next click the completing one.
        if(cmcount<2) cmcount++;
    }



    public void mousePressed(MouseEvent me)
    {
    }



    public void mouseReleased(MouseEvent me)
    {
    }



    /**
     * Shows the hovered cell's details. It fills the local labels, copies each text into Vele's
     * label of the same name, and chooses the visible rows through setVis. LC cells show the
     * capacitor or the coil half depending on IsLCshow.
     */
    public void mouseEntered(MouseEvent me)
    {
        for(JLabel m:Fbag.elementname)
        {
            if(me.getComponent().equals(m))
            {
                for(Compin e : Fbag.elementdata)
                {
                    if(e.E.equals(m.getName()))
                    {
                        if(e.C=='r')
                        {
                            CItypeout.setText("Resistance");
                            Vele.CItypeout.setText(CItypeout.getText());
                            // The whole-number test matches the edit dialogs: 50.0 shows as "50",
                            // and 47.5 shows as "47.500".
                            if(e.R_R-Math.floor(e.R_R)<1e-10) {
                                Vout.setText(String.format("%.0f",e.R_R));
                            } else {
                                Vout.setText(String.format("%.3f",e.R_R));
                            }
                            Vele.Vout.setText(Vout.getText());
                            MTIP.setText("\u03A9");
                            Vele.MTIP.setText(MTIP.getText());
                            if(!e.Fname.equals("")) {
                                Fileout.setText(e.Fname);
                                Vele.Fileout.setText(Fileout.getText());
                                // The file name row is shown only for parts linked to a file.
                                setVis(true,false,true,false,false,false,
                                          false,false,false,false,false,false,false,false,false,true);
                            }
                            else {
                                setVis(true,false,true,false,false,false,
                                          false,false,false,false,false,false,false,false,false,false);
                            }
                        }
                        if(e.C=='c')
                        {
                            CItypeout.setText("Capacitor");
                            Vele.CItypeout.setText(CItypeout.getText());
                            if(e.C_C/Cmtip-Math.floor(e.C_C/Cmtip)<1e-10) {
                                Vout.setText(String.format("%.0f",e.C_C/Cmtip));
                            } else {
                                Vout.setText(String.format("%.3f",e.C_C/Cmtip));
                            }
                            Vele.Vout.setText(Vout.getText());
                            MTIP.setText(ftxt+"F");
                            Vele.MTIP.setText(MTIP.getText());
                            if(!e.Fname.equals("")) {
                                Fileout.setText(e.Fname);
                                Vele.Fileout.setText(Fileout.getText());
                                setVis(true,false,true,false,false,false,
                                          false,false,false,false,false,false,false,false,false,true);
                            }
                            else {
                                setVis(true,false,true,false,false,false,
                                          false,false,false,false,false,false,false,false,false,false);
                            }
                        }
                        if(e.C=='l')
                        {
                            CItypeout.setText("Coil/choke");
                            Vele.CItypeout.setText(CItypeout.getText());
                            if(e.L_L/Lmtip-Math.floor(e.L_L/Lmtip)<1e-10) {
                                Vout.setText(String.format("%.0f",e.L_L/Lmtip));
                            } else {
                                Vout.setText(String.format("%.3f",e.L_L/Lmtip));
                            }
                            Vele.Vout.setText(Vout.getText());
                            MTIP.setText(htxt+"H");
                            Vele.MTIP.setText(MTIP.getText());
                            if(!e.Fname.equals("")) {
                                Fileout.setText(e.Fname);
                                Vele.Fileout.setText(Fileout.getText());
                                setVis(true,false,true,false,false,false,
                                          false,false,false,false,false,false,false,false,false,true);
                            }
                            else {
                                setVis(true,false,true,false,false,false,
                                          false,false,false,false,false,false,false,false,false,false);
                            }
                        }
                        if(e.C=='='||e.C=='+')
                        {
                            if(!IsLCshow)
                            {
                                CItypeout.setText("LC capacitor");
                                Vele.CItypeout.setText(CItypeout.getText());
                                if(e.C_C/Cmtip-Math.floor(e.C_C/Cmtip)<1e-10) {
                                    Vout.setText(String.format("%.0f",e.C_C/Cmtip));
                                } else {
                                    Vout.setText(String.format("%.3f",e.C_C/Cmtip));
                                }
                                Vele.Vout.setText(Vout.getText());
                                MTIP.setText(ftxt+"F");
                                Vele.MTIP.setText(MTIP.getText());
                                if(!e.Fname.equals("")) {
                                    Fileout.setText(e.Fname);
                                    Vele.Fileout.setText(Fileout.getText());
                                    setVis(true,false,true,false,false,false,
                                              false,false,false,false,false,false,false,false,false,true);
                                }
                                else {
                                    setVis(true,false,true,false,false,false,
                                              false,false,false,false,false,false,false,false,false,false);
                                }
                            }
                            if(IsLCshow)
                            {
                                CItypeout.setText("LC coil/choke");
                                Vele.CItypeout.setText(CItypeout.getText());
                                if(e.L_L/Lmtip-Math.floor(e.L_L/Lmtip)<1e-10) {
                                    Vout.setText(String.format("%.0f",e.L_L/Lmtip));
                                } else {
                                    Vout.setText(String.format("%.3f",e.L_L/Lmtip));
                                }
                                Vele.Vout.setText(Vout.getText());
                                MTIP.setText(htxt+"H");
                                Vele.MTIP.setText(MTIP.getText());
                                if(!e.Fname.equals("")) {
                                    Fileout.setText(e.Fname);
                                    Vele.Fileout.setText(Fileout.getText());
                                    setVis(true,false,true,false,false,false,
                                              false,false,false,false,false,false,false,false,false,true);
                                }
                                else {
                                    setVis(true,false,true,false,false,false,
                                              false,false,false,false,false,false,false,false,false,false);
                                }
                            }
                        }
                        if(e.C=='R')
                        {
                            Ctypeout.setText("Resistance");
                            Vele.Ctypeout.setText(Ctypeout.getText());
                            if(e.R_R-Math.floor(e.R_R)<1e-10) {
                                Vout.setText(String.format("%.0f",e.R_R));
                            } else {
                                Vout.setText(String.format("%.3f",e.R_R));
                            }
                            Vele.Vout.setText(Vout.getText());
                            MTIP.setText("\u03A9");
                            Vele.MTIP.setText(MTIP.getText());
                            // Internal values are scaled for display: capacitance to pF,
                            // inductance and leg inductance to nH, and leg resistance to mΩ.
                            Ciout.setText(String.format("%.3f",e.R_Ci*1e12));
                            Vele.Ciout.setText(Ciout.getText());
                            Liout.setText(String.format("%.3f",e.R_Li*1e9));
                            Vele.Liout.setText(Liout.getText());
                            Lmatout.setText(""+e.LM);
                            Vele.Lmatout.setText(Lmatout.getText());
                            Llenout.setText(String.format("%.1f",e.LL));
                            Vele.Llenout.setText(Llenout.getText());
                            Lwidout.setText(String.format("%.2f",e.LD));
                            Vele.Lwidout.setText(Lwidout.getText());
                            Rlout.setText(String.format("%.2f",e.Rl*1000));
                            Vele.Rlout.setText(Rlout.getText());
                            Llout.setText(String.format("%.2f",e.Ll*1e9));
                            Vele.Llout.setText(Llout.getText());
                            if(!e.Fname.equals("")) {
                                Fileout.setText(e.Fname);
                                Vele.Fileout.setText(Fileout.getText());
                                setVis(false,true,true,false,false,true,
                                          true,true,false,true,true,false,true,true,false,true);
                            }
                            else {
                                setVis(false,true,true,false,false,true,
                                          true,true,false,true,true,false,true,true,false,false);
                            }
                        }
                        if(e.C=='C')
                        {
                            Ctypeout.setText("Capacitor");
                            Vele.Ctypeout.setText(Ctypeout.getText());
                            if(e.C_C/Cmtip-Math.floor(e.C_C/Cmtip)<1e-10) {
                                Vout.setText(String.format("%.0f",e.C_C/Cmtip));
                            } else {
                                Vout.setText(String.format("%.3f",e.C_C/Cmtip));
                            }
                            Vele.Vout.setText(Vout.getText());
                            MTIP.setText(ftxt+"F");
                            Vele.MTIP.setText(MTIP.getText());
                            // Both the resistance row and the dissipation factor row get the same
                            // stored number; the record's mode decides which one is visible.
                            Riout.setText(String.format("%.3f",e.C_Ri));
                            Vele.Riout.setText(Riout.getText());
                            Tfout.setText(String.format("%.3f",e.C_Ri));
                            Vele.Tfout.setText(Tfout.getText());
                            Liout.setText(String.format("%.3f",e.C_Li*1e9));
                            Vele.Liout.setText(Liout.getText());
                            Lmatout.setText(""+e.LM);
                            Vele.Lmatout.setText(Lmatout.getText());
                            Llenout.setText(String.format("%.1f",e.LL));
                            Vele.Llenout.setText(Llenout.getText());
                            Lwidout.setText(String.format("%.2f",e.LD));
                            Vele.Lwidout.setText(Lwidout.getText());
                            Rlout.setText(String.format("%.2f",e.Rl*1000));
                            Vele.Rlout.setText(Rlout.getText());
                            Llout.setText(String.format("%.2f",e.Ll*1e9));
                            Vele.Llout.setText(Llout.getText());
                            if(!e.Fname.equals("")) {
                                Fileout.setText(e.Fname);
                                Vele.Fileout.setText(Fileout.getText());
                                // The record's own mode picks the row: e, dissipation factor, when
                                // C_DF is true, and d, internal resistance, otherwise.
                                if(e.C_DF) {
                                    setVis(false,true,true,false,true,false,
                                              true,true,false,true,true,false,true,true,false,true);
                                } else {
                                    setVis(false,true,true,true,false,false,
                                              true,true,false,true,true,false,true,true,false,true);
                                }
                            }
                            else {
                                if(e.C_DF) {
                                    setVis(false,true,true,false,true,false,
                                             true,true,false,true,true,false,true,true,false,false);
                                } else {
                                    setVis(false,true,true,true,false,false,
                                             true,true,false,true,true,false,true,true,false,false);
                                }
                            }
                        }
                        if(e.C=='L')
                        {
                            Ctypeout.setText("Coil/choke");
                            Vele.Ctypeout.setText(Ctypeout.getText());
                            if(e.L_L/Lmtip-Math.floor(e.L_L/Lmtip)<1e-10) {
                                Vout.setText(String.format("%.0f",e.L_L/Lmtip));
                            } else {
                                Vout.setText(String.format("%.3f",e.L_L/Lmtip));
                            }
                            Vele.Vout.setText(Vout.getText());
                            MTIP.setText(htxt+"H");
                            Vele.MTIP.setText(MTIP.getText());
                            Riout.setText(String.format("%.3f",e.L_Ri*1000));
                            Vele.Riout.setText(Riout.getText());
                            Ciout.setText(String.format("%.3f",e.L_Ci*1e12));
                            Vele.Ciout.setText(Ciout.getText());
                            // Coils show their material and diameter in the wire rows instead of
                            // the leg rows.
                            Wmatout.setText(""+e.LM);
                            Vele.Wmatout.setText(Wmatout.getText());
                            Llenout.setText(String.format("%.1f",e.LL));
                            Vele.Llenout.setText(Llenout.getText());
                            Wwidout.setText(String.format("%.2f",e.LD));
                            Vele.Wwidout.setText(Wwidout.getText());
                            Rlout.setText(String.format("%.2f",e.Rl*1000));
                            Vele.Rlout.setText(Rlout.getText());
                            Llout.setText(String.format("%.2f",e.Ll*1e9));
                            Vele.Llout.setText(Llout.getText());
                            // Total inductance is the coil plus its leg inductance, in the display
                            // unit: 10e-6 H plus 20e-9 H with Lmtip 1e-6 shows as "10.02".
                            LTout.setText(String.format("%.2f",(e.L_L+e.Ll)/Lmtip));
                            Vele.LTout.setText(LTout.getText());
                            // The total row copies the current unit into its own label.
                            LTMTIP.setText(MTIP.getText()); Vele.LTMTIP.setText(MTIP.getText());
                            if(!e.Fname.equals("")) {
                                Fileout.setText(e.Fname);
                                Vele.Fileout.setText(Fileout.getText());
                                setVis(false,true,true,true,false,true,
                                          false,false,true,true,false,true,true,true,true,true);
                            }
                            else {
                                setVis(false,true,true,true,false,true,
                                          false,false,true,true,false,true,true,true,true,false);
                            }
                        }
                        // Real LC circuits follow the capacitor or coil layout for whichever half
                        // IsLCshow selects.
                        if(e.C=='#'||e.C=='*')
                        {
                            if(!IsLCshow)
                            {
                                Ctypeout.setText("LC capacitor");
                                Vele.Ctypeout.setText(Ctypeout.getText());
                                if(e.C_C/Cmtip-Math.floor(e.C_C/Cmtip)<1e-10) {
                                    Vout.setText(String.format("%.0f",e.C_C/Cmtip));
                                } else {
                                    Vout.setText(String.format("%.3f",e.C_C/Cmtip));
                                }
                                Vele.Vout.setText(Vout.getText());
                                MTIP.setText(ftxt+"F");
                                Vele.MTIP.setText(MTIP.getText());
                                Riout.setText(String.format("%.3f",e.C_Ri));
                                Vele.Riout.setText(Riout.getText());
                                Tfout.setText(String.format("%.3f",e.C_Ri));
                                Vele.Tfout.setText(Tfout.getText());
                                Liout.setText(String.format("%.3f",e.C_Li*1e9));
                                Vele.Liout.setText(Liout.getText());
                                Wmatout.setText(""+e.LM);
                                Vele.Wmatout.setText(Wmatout.getText());
                                Llenout.setText(String.format("%.1f",e.LL));
                                Vele.Llenout.setText(Llenout.getText());
                                Wwidout.setText(String.format("%.2f",e.LD));
                                Vele.Wwidout.setText(Wwidout.getText());
                                Rlout.setText(String.format("%.2f",e.Rl*1000));
                                Vele.Rlout.setText(Rlout.getText());
                                Llout.setText(String.format("%.2f",e.Ll*1e9));
                                Vele.Llout.setText(Llout.getText());
                                if(!e.Fname.equals("")) {
                                    Fileout.setText(e.Fname);
                                    Vele.Fileout.setText(Fileout.getText());
                                    if(e.C_DF) {
                                        setVis(false,true,true,false,true,false,
                                                 true,false,true,true,false,true,true,true,false,true);
                                    } else {
                                        setVis(false,true,true,true,false,false,
                                                 true,false,true,true,false,true,true,true,false,true);
                                    }
                                }
                                else {
                                    if(e.C_DF) {
                                        setVis(false,true,true,false,true,false,
                                                 true,false,true,true,false,true,true,true,false,false);
                                    } else {
                                        setVis(false,true,true,true,false,false,
                                                 true,false,true,true,false,true,true,true,false,false);
                                    }
                                }
                            }
                            if(IsLCshow)
                            {
                                Ctypeout.setText("LC coil/choke");
                                Vele.Ctypeout.setText(Ctypeout.getText());
                                if(e.L_L/Lmtip-Math.floor(e.L_L/Lmtip)<1e-10) {
                                    Vout.setText(String.format("%.0f",e.L_L/Lmtip));
                                } else {
                                    Vout.setText(String.format("%.3f",e.L_L/Lmtip));
                                }
                                Vele.Vout.setText(Vout.getText());
                                MTIP.setText(htxt+"H");
                                Vele.MTIP.setText(MTIP.getText());
                                Riout.setText(String.format("%.3f",e.L_Ri*1000));
                                Vele.Riout.setText(Riout.getText());
                                Ciout.setText(String.format("%.3f",e.L_Ci*1e12));
                                Vele.Ciout.setText(Ciout.getText());
                                Wmatout.setText(""+e.LM);
                                Vele.Wmatout.setText(Wmatout.getText());
                                Llenout.setText(String.format("%.1f",e.LL));
                                Vele.Llenout.setText(Llenout.getText());
                                Wwidout.setText(String.format("%.2f",e.LD));
                                Vele.Wwidout.setText(Wwidout.getText());
                                Rlout.setText(String.format("%.2f",e.Rl*1000));
                                Vele.Rlout.setText(Rlout.getText());
                                Llout.setText(String.format("%.2f",e.Ll*1e9));
                                Vele.Llout.setText(Llout.getText());
                                LTout.setText(String.format("%.2f",(e.L_L+e.Ll)/Lmtip));
                                Vele.LTout.setText(LTout.getText());
                                LTMTIP.setText(MTIP.getText()); Vele.LTMTIP.setText(MTIP.getText());
                                if(!e.Fname.equals("")) {
                                    Fileout.setText(e.Fname);
                                    Vele.Fileout.setText(Fileout.getText());
                                    setVis(false,true,true,true,false,true,
                                              false,false,true,true,false,true,true,true,true,true);
                                }
                                else {
                                    setVis(false,true,true,true,false,true,
                                              false,false,true,true,false,true,true,true,true,false);
                                }
                            }
                        }
                        // Shorts and opens show only their type row.
                        if(e.C=='S')
                        {
                            Ctypeout.setText("Short circuit");
                            Vele.Ctypeout.setText(Ctypeout.getText());
                            setVis(false,true,false,false,false,false,
                                      false,false,false,false,false,false,false,false,false,false);
                        }
                        if(e.C=='B')
                        {
                            Ctypeout.setText("Open circuit");
                            Vele.Ctypeout.setText(Ctypeout.getText());
                            setVis(false,true,false,false,false,false,
                                      false,false,false,false,false,false,false,false,false,false);
                        }
                    }
                }
            }
        }
    }



    /**
     * Hides the detail rows when the pointer leaves a cell and clears the detach notice. It then
     * flips IsLCshow on every exit from any listening cell, so after leaving any cell the next LC
     * hover shows the other half.
     */
    public void mouseExited(MouseEvent me)
    {
        if(Vele.Errorout.getText().indexOf("Disconnected from file")!=-1)
        {
            Vele.Errorout.setText("");
        }
        for(JLabel m:Fbag.elementname)
        {
            if(me.getComponent().equals(m))
            {
                setVis(false,false,false,false,false,false,
                          false,false,false,false,false,false,false,false,false,false);
            }
        }
        if(IsLCshow) IsLCshow=false;
        else IsLCshow=true;
    }



	/**
	 * Resets to a type A order 2 grid with pF and nH units and dissipation factor mode. cmcount
	 * starts at 2, so the first left click opens a menu instead of finishing a copy.
	 */
	public void Initiate()
	{
		Vele.Errorout.setText( "" );
		// Run before the units are set; that works because the new grid only draws resistor
		// overlays, which do not use Cmtip or Lmtip.
		setFilterA( (byte)2 );
		Cmtip = 1E-12;
		Lmtip = 1E-9;
		ftxt = "p";
		htxt = "n";
		count = 0;
		cmcount = 2;
		IsDF = true;
		SFbag.File = "";
	}



	/**
	 * Applies a background colour given as "r@g@b" text. "0@0@0" sets a null background, which
	 * makes Swing use each parent's background instead. Text with no "@" is ignored.
	 */
	public void InitColor( String RGB )
	{
		Color color = null;
		if (RGB.indexOf( "@" ) != -1)
		{
			String[] rgb = RGB.split( "@" );
			try
			{
				if ((rgb[0].equals( "0")) == true && (rgb[1].equals( "0")) == true && (rgb[2].equals( "0")) == true)
				{
					color = null;
				}
				else
				{
					color = new Color( Integer.parseInt( rgb[0] ), Integer.parseInt( rgb[1] ), Integer.parseInt( rgb[2] ) );
				}
				// Only the frame's own panels are recoloured; the cell labels keep their images.
				northbox.setBackground(color);
				southbox.setBackground(color);
				Outpan.setBackground(color);
				filtergrid.setBackground(color);
				winpanel.setBackground(color);
			}
			catch (NumberFormatException e)
			{
				// A part that is not a whole number ends here with a message naming the options
				// file.
				JOptionPane.showMessageDialog( null, "OPT.txt is corrupt" );
			}
		}
	}



	/**
	 * Re-applies the look and feel to the whole tree under winpanel, which also lays it out again
	 * and repaints it, so rebuilt grids and moved panels appear.
	 */
	private void Refresh()
	{
		SwingUtilities.updateComponentTreeUI( winpanel );
	}



	/**
	 * A negative rotation (wheel up) raises the hovered cell's value and a positive one lowers it,
	 * one step per event.
	 */
	@Override
	public void mouseWheelMoved( MouseWheelEvent e )
	{
		if (e.getWheelRotation() < 0)
		{
			for (JLabel element : Fbag.elementname)
			{
				if (e.getComponent().equals( element ))
				{
					WheelUpDown( element.getName(), true );
				}
			}
		}
		if (e.getWheelRotation() > 0)
		{
			for (JLabel element : Fbag.elementname)
			{
				if (e.getComponent().equals( element ))
				{
					WheelUpDown( element.getName(), false );
				}
			}
		}
	}



	/**
	 * Changes one value of the named cell by one step and redraws it. Steps are 1 V, 1 Ω, or one
	 * display unit for capacitors and coils, each clamped to a range. LC cells change the half
	 * that IsLCshow selects.
	 */
	private void WheelUpDown( String E, boolean up )
	{
		for (Compin value : Fbag.elementdata)
		{
			if (value.E.equals( E ))
			{
				if (value.C == 'U')
				{
					if(up)
					{
						value.Uin += 1.0;
					}
					else
					{
						value.Uin -= 1.0;
					}
					// The voltage never drops below 0.1 V, the same limit as EditVoltage.
					if(value.Uin < 0.1)
					{
						value.Uin = 0.1;
					}
					// The generator has no icon case in SetElementlabel, so the text update on the
					// next line is what shows the change.
					LoadDataArray( value.E, value.C, value, value.Uin, 0.0 );
					Uin.setText(String.format( "%.1f", value.Uin ));
				}
				if (value.C == 'R' || value.C == 'r')
				{
					if(up)
					{
						value.R_R += 1.0;
					}
					else
					{
						value.R_R -= 1.0;
					}
					// Resistance is kept between 1 mΩ and 100 MΩ.
					if(value.R_R < 0.001)
					{
						value.R_R = 0.001;
					}
					if(value.R_R > 1E8)
					{
						value.R_R = 1E8;
					}
					LoadDataArray( value.E, value.C, value, value.R_R, 0.0 );
				}
				if (value.C == 'C' || value.C == 'c')
				{
					if(up)
					{
						// One step equals one displayed unit: with Cmtip 1e-12, 3 pF becomes 4 pF
						// on a wheel up. Three wheel downs from 3 pF reach 0 and clamp to 1e-16.
						value.C_C = value.C_C + Cmtip;
					}
					else
					{
						value.C_C = value.C_C - Cmtip;
					}
					if(value.C_C < 1E-16)
					{
						value.C_C = 1E-16;
					}
					if(value.C_C > 1E+2)
					{
						value.C_C = 1E+2;
					}
					LoadDataArray( value.E, value.C, value, value.C_C, 0.0 );
				}
				if (value.C == 'L' || value.C == 'l')
				{
					if(up)
					{
						// The coil steps by one displayed unit as well, for example 1 nH when
						// Lmtip is 1e-9.
						value.L_L += Lmtip;
					}
					else
					{
						value.L_L -= Lmtip;
					}
					if(value.L_L < 1E-13)
					{
						value.L_L = 1E-13;
					}
					if(value.L_L > 1E+2)
					{
						value.L_L = 1E+2;
					}
					LoadDataArray( value.E, value.C, value, value.L_L, 0.0 );
				}
				if (value.C == '=' || value.C == '#' || value.C == '+' || value.C == '*')
				{
					// Both halves share one record; IsLCshow, which the last hover set, picks the
					// one that changes.
					if (!IsLCshow)
					{
						if(up)
						{
							value.C_C += Cmtip;
						}
						else
						{
							value.C_C -= Cmtip;
						}
						if(value.C_C < 1E-16)
						{
							value.C_C = 1E-16;
						}
						if(value.C_C > 1E+2)
						{
							value.C_C = 1E+2;
						}
					}
					if (IsLCshow)
					{
						if(up)
						{
							value.L_L += Lmtip;
						}
						else
						{
							value.L_L -= Lmtip;
						}
						if(value.L_L < 1E-13)
						{
							value.L_L = 1E-13;
						}
						if(value.L_L > 1E+2)
						{
							value.L_L = 1E+2;
						}
					}
					// Passes both values, so the redraw updates both overlays of the LC cell.
					LoadDataArray( value.E, value.C, value, value.C_C, value.L_L );
				}
			}
		}
	}

} //Fselect
