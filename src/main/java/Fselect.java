import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class Fselect extends JInternalFrame implements MouseListener, MouseWheelListener{
    final String Element = "FILTER";
    
    public JPanel winpanel = new JPanel();
    public JScrollPane win = new JScrollPane(winpanel);
    private JFrame filewin = new JFrame();
    private JFrame joptop = new JFrame();
    
    
    private JPanel bpanel = new JPanel(new BorderLayout());
    
    private JPanel  filtergrid = new JPanel();
    
    private JPanel northbox = new JPanel();
    private JPanel Outpan = new JPanel();
    private JPanel southbox = new JPanel();
    
    private JLabel HEAD = new JLabel(new ImageIcon("aajsys/bil/_HEAD.bil"));
    private JLabel VOLT = new JLabel("V");
    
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
    
    
    private JLabel Filename = new JLabel("");
    
    private JLabel Filepath = new JLabel();
    private JPanel Filenamepan = new JPanel();
    
    private JLabel ABC = new JLabel();
    private JPanel ABCpan = new JPanel();
    
    private JLabel Order = new JLabel();
    private JPanel Orderpan = new JPanel();
    
    private JLabel Uin = new JLabel("1.0");
    private JPanel Uinpan = new JPanel();
    
    private JOptionPane JOP1 = new JOptionPane();
    private JDialog tfdialog = new JDialog();
    private JButton btn_sv = new JButton(new ImageIcon("aajsys/bil/SV.bil"));
    private JButton btn_en = new JButton(new ImageIcon("aajsys/bil/EN.bil"));
    
    private JOptionPane JOP2 = new JOptionPane();
    private JDialog idialog = new JDialog();
    private String   html1 = "<html><font face='Serif' color=#EE33FF size='3'>";
	private String   html2 = "<html><font face='Serif' color=#3300FF gray size='3'>";
	private String   html3 = "<html><font face='Serif' color=#000000 size='3'>";
   
    private JDialog cdialog = new JDialog();
    private JDialog mdialog = new JDialog();
   

    private static final int UNSPECIFIED_DIMENSION = Integer.MAX_VALUE;
    private final double zerolim = 0.0000000001;
   
    private double Cmtip;
    private double Lmtip;
    private String ftxt;
    private String htxt;
    private JLabel MTIP = new JLabel();
    
    private int count;
    private boolean IsMove;
    private String cmele;
    private byte cmcount;
    
    private boolean IsLCshow;
    private boolean IsDF;
    private boolean IsVele;
   
   
   
public Fselect(){
                // Panel settings:-----------------------------------------------------
                //-----------------------------------------------------------------------
                
                
                
                Outpan.setMaximumSize(new Dimension(250, UNSPECIFIED_DIMENSION)); //Fixed width
               
                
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
                
                HEAD.setLayout(null);
                
                Filenamepan.setOpaque(false);
                ABCpan.setOpaque(false);
                Orderpan.setOpaque(false);
                Uinpan.setOpaque(false);
                
                Filenamepan.setLayout(new GridLayout());
                Filenamepan.add(Filename);
                HEAD.add(Filenamepan);
                
                ABCpan.add(ABC);
                HEAD.add(ABCpan);
                
                Orderpan.add(Order);
                HEAD.add(Orderpan);
                
                
                Uinpan.add(Uin);
                Uinpan.add(VOLT);
                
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
                Outpan.add(EshowGen('V', "Total inductance", LTout, LTpan,MTIP," "));
                Outpan.add(EshowGen('F', "File name", Fileout, Filepan,MTIP," "));
                
                Outpan.add(Box.createRigidArea(new Dimension(1, 5))); //Vertical space
                Outpan.add(EshowGen('E', "", Vele.Errorout, Errorpan,MTIP,""));
                
                
               
                
                southbox.add(Box.createRigidArea(new Dimension(15, 1))); //Horizontal space
                
                southbox.add(Outpan);
                
                bpanel.add(northbox, BorderLayout.NORTH);
                bpanel.add(filtergrid, BorderLayout.CENTER);
                bpanel.add(southbox, BorderLayout.SOUTH);
                
                winpanel.add(bpanel);
                //Start with all panels invisible except Errorpan:
                //---------------------------------------------
                setVis(false,false,false,false,false,false,false,false,false,false,false,false,false,false,false,false);
                
                cdialog = CMdialogGen('C', cdialog, "Copy element"," Click on the element you want to copy " );
                mdialog = CMdialogGen('M', mdialog, "Move element"," Click on the element you want to move ");
                
                
                
                //Set up Info buttons:
                //---------------------------------------------
                btn_en.setBorderPainted(false);  //Remove the default button borderline
                btn_en.setContentAreaFilled(false);
                btn_sv.setBorderPainted(false);  //Remove the default button borderline
                btn_sv.setContentAreaFilled(false);
                btn_en.setToolTipText("In English");
                btn_sv.setToolTipText("In Swedish");
                
                btn_en.addMouseListener(new MouseAdapter(){
                                        public void mouseClicked(MouseEvent e){
                                                            Info("file:aajsys/help/Ien_F.htm");
                                        }//mouseClicked
                }); //addMouseListener_btn_en.
                
                btn_sv.addMouseListener(new MouseAdapter(){
                                        public void mouseClicked(MouseEvent e){
                                                            Info("file:aajsys/help/Isv_F.htm");
                                        }//mouseClicked
                }); //addMouseListener_btn_sv.
  }//Constructor.

    //******************************************************************
    //  Generate one item panel with name (ElName), value label (lout) and unit (unit)
    //******************************************************************	
    private JPanel EshowGen(char ctype, String ElName, JLabel lout, JPanel pan, JLabel jl, String unit){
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
            if(ctype=='C') lout.setFont(netfntrcl);
            if(ctype=='F') {
             Lelement.setForeground(headcolor );
             lout.setForeground(headcolor );
            }
            if(ctype=='E') {
             lout.setFont(netfntE);
             lout.setForeground(netcolorE);
            }
            
            pan.removeAll();
            pan.setOpaque(false);
           
            pan.setLayout(new BoxLayout(pan,BoxLayout.X_AXIS));
            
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
            if(ctype=='V') pan.add(jl);
            else pan.add(Lunit);

            
          return pan;
    }
    
    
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
          djl.add(Mpan);
          djl.setAlwaysOnTop(true);
          djl.setTitle(title);
          djl.setLocationRelativeTo(winpanel);
          djl.setModal(false);
          djl.pack();
          djl.setResizable(false);
          djl.setVisible(false);
          return  djl;
     }//CMdialogGen

         
        
 
    // Set visible item or not:
    //-------------------------    
   private void setVis(boolean a, boolean b, boolean c, boolean d, boolean e, boolean f, boolean g, boolean p1, boolean p2, boolean p3, boolean p4, boolean p5, boolean p6, boolean p7, boolean p8, boolean p9){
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
                             IsVele=true;
                         }
                         else{
                             if(IsVele){
                                  Outpan.add(EshowGen('E', "", Vele.Errorout, Errorpan,MTIP,""));
                                  IsVele=false;
                             }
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
  
    
    private void OpenElefile(String element){
  
                              Vele.Errorout.setText("");
                              boolean VISU = false;
  
                              FileDialog fd = new FileDialog(filewin, "Open element file", FileDialog.LOAD);
                              fd.setFile("*.ele");
                              fd.setVisible(true);
                              String filename = fd.getFile();
                              String fnrm = fd.getDirectory()+fd.getFile();
                              
                              if (filename != null) {
                                  try{
                                           
                                           BufferedReader In = new BufferedReader(new FileReader(fnrm));
                                           Compin COMom;
                                           String rkey = "JEC[2310]#210281814#" ;//File format key.
                                           
                                           // Read resistor:
                                           //-----------------------------------
                                           String s = In.readLine();
                                           if(s.indexOf("RESISTOR")!=-1 && s.length()<10){
                                               VISU = true;
                                               s = In.readLine();
                                               if(s.indexOf(rkey)!=-1){
                                                    boolean ISUR = false;
                                                    boolean IISUR = false;
                                                    COMom = new Compin(element ,'x') ;//For storing from file.
                                                    COMom.R_R    = Double.parseDouble(In.readLine());
                                                    double mult = Double.parseDouble(In.readLine());
                                                    COMom.R_Ci   = Double.parseDouble(In.readLine());
                                                    COMom.R_Li   = Double.parseDouble(In.readLine());
                                                    COMom.Ll     = Double.parseDouble(In.readLine()); 
                                                    COMom.Rl     = Double.parseDouble(In.readLine()); 
                                                    COMom.LM     = In.readLine().charAt(0);
                                                    COMom.LL     = Double.parseDouble(In.readLine()); 
                                                    COMom.LD     = Double.parseDouble(In.readLine()); 
                                                    ISUR =    Boolean.parseBoolean(In.readLine());
                                                    IISUR =    Boolean.parseBoolean(In.readLine());
                                                    //Set other Compin properties:
                                                    COMom.Fname = fd.getFile();
                                                    COMom.R_R = mult*COMom.R_R ;
                                                     if(!ISUR && !IISUR){
                                                                                          COMom.C    ='r';
                                                                                          LoadDataArray(element, COMom.C, COMom, COMom.R_R, 0.0);
                                                    }
                                                     else{
                                                                                          COMom.C    ='R';
                                                                                          LoadDataArray(element, COMom.C, COMom, COMom.R_R, 0.0);
                                                    }
                                              }//if element has the file format key
                                              else Vele.Errorout.setText("File format error");
                                           }//Read resistor.
                                           
                                           
                                           // Read capacitor:
                                           //-----------------------------------
                                           if(s.indexOf("CAPACITOR")!=-1 && s.length()<10){
                                               VISU = true;
                                               s = In.readLine();
                                               
                                               if(s.indexOf(rkey)!=-1){
                                                   boolean IISUC = false;
                                                   boolean ISUC = false;
                                                   COMom = new Compin(element ,'x') ;//For storage from file. 
                                                   
                                                   COMom.C_C = Double.parseDouble(In.readLine());
                                                   double multc = Double.parseDouble(In.readLine());
                                                   COMom.C_Ri = Double.parseDouble(In.readLine());
                                                   COMom.C_Li = Double.parseDouble(In.readLine());
                                                   COMom.Ll = Double.parseDouble(In.readLine());
                                                   COMom.Rl = Double.parseDouble(In.readLine());
                                                   COMom.LM = In.readLine().charAt(0);
                                                   COMom.LL = Double.parseDouble(In.readLine()); 
                                                   COMom.LD = Double.parseDouble(In.readLine()); 
                                                   COMom.C_DF = Boolean.parseBoolean(In.readLine()); 
                                                   IISUC =Boolean.parseBoolean(In.readLine()); 
                                                   ISUC =Boolean.parseBoolean(In.readLine());
                                                   //Set other Compin properties:
                                                   COMom.Fname = fd.getFile();
                                                   COMom.C_C = multc*COMom.C_C ;
                                                   if(!IISUC && !ISUC){
                                                                                     COMom.C    = 'c';
                                                                                     LoadDataArray(element, COMom.C, COMom, COMom.C_C, 0.0);
                                                   }
                                                   else{
                                                                                     COMom.C    ='C';
                                                                                     LoadDataArray(element, COMom.C, COMom, COMom.C_C, 0.0);
                                                   }
                                                   
                                               }//if element has the file format key
                                               else Vele.Errorout.setText("File format error");
                                               
                                           }//Read capacitor.
                                           
                           
                                           // Read coil:
                                           //-----------------------------------
                                           if(s.indexOf("COIL")!=-1 && s.length()<10){
                                                 VISU = true;
                                                 s = In.readLine();
                                                 if(s.indexOf(rkey)!=-1){
                                                   boolean IISUL = false;
                                                   boolean ISUL = false;
                                                   COMom = new Compin(element ,'x') ;//For storing from file.
                                                   COMom.L_L = Double.parseDouble(In.readLine());
                                                   double multL = Double.parseDouble(In.readLine());
                                                   COMom.L_Ri = Double.parseDouble(In.readLine());
                                                   COMom.L_Ci= Double.parseDouble(In.readLine());
                                                   COMom.Ll = Double.parseDouble(In.readLine()); 
                                                   COMom.Rl = Double.parseDouble(In.readLine()); 
                                                   COMom.LM = In.readLine().charAt(0);
                                                   COMom.LL = Double.parseDouble(In.readLine()); 
                                                   COMom.LD = Double.parseDouble(In.readLine()); 
                                                   IISUL =Boolean.parseBoolean(In.readLine());
                                                   ISUL =Boolean.parseBoolean(In.readLine());  
                                                   //Set other Compin properties:
                                                   COMom.Fname = fd.getFile();
                                                   COMom.L_L = multL*COMom.L_L ;
                                                                        if(!ISUL && !IISUL){
                                                                            COMom.C    ='l';
                                                                            LoadDataArray(element, COMom.C, COMom, COMom.L_L, 0.0);
                                                   }
                                                                        else{
                                                                            COMom.C    ='L';
                                                                            LoadDataArray(element, COMom.C, COMom, COMom.L_L, 0.0);
                                                   }
                                               }//if element has the file format key
                                               else Vele.Errorout.setText("File format error");
                                           }//Read coil.
                                           
                                           
                                           //Check if the element file contained any data
                                           if(!VISU) Vele.Errorout.setText("File format error");
                                           In.close();
                                  }catch(IOException e){
                                            Vele.Errorout.setText("Error reading file "+fd.getFile());
                                  }
                              }
  }//OpenElefile
 



  
} //Fselect
