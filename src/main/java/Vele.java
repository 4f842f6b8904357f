/*
 * Builds the content for an internal frame: a vertical column of output rows, each a horizontal
 * panel holding a title, a value label and a unit label. The value labels and row panels are
 * static, so there is one set shared by every instance, and other code can reach them through the
 * class. The constructor hides every row, then passes each label and panel pair to EshowGen, which
 * styles the row, clears it and refills it. The finished column goes into win.
 */
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Vele extends JInternalFrame {
   /**
    * Public container that receives the row column; the constructor adds Outpan to it and nothing
    * else.
    */
   public  JPanel win = new JPanel();
   private JPanel Outpan = new JPanel();

   /**
    * Static value labels, one per row; EshowGen places each in its matching row panel and sets its
    * font and colour.
    */
   public static JLabel Ctypeout = new JLabel();
   public static JLabel CItypeout = new JLabel();
   public static JLabel Vout   = new JLabel();
   public static JLabel Riout  = new JLabel();
   public static JLabel Tfout  = new JLabel();
   public static JLabel Ciout  = new JLabel();
   public static JLabel Liout  = new JLabel();
   public static JLabel Lmatout= new JLabel();
   public static JLabel Wmatout= new JLabel();
   public static JLabel Llenout= new JLabel();
   public static JLabel Lwidout= new JLabel();
   public static JLabel Wwidout= new JLabel();
   public static JLabel Rlout  = new JLabel();
   public static JLabel Llout  = new JLabel();
   public static JLabel LTout  = new JLabel();
   public static JLabel Fileout= new JLabel();
   public static JLabel Errorout = new JLabel();
   
   /**
    * MTIP is passed to every row as jl, but only the 'V' row for Value appends it; LTMTIP goes
    * only to the Total inductance row.
    */
   public static JLabel MTIP    = new JLabel();
   public static JLabel LTMTIP  = new JLabel();

   /**
    * Static row panels; because they are shared, a second Vele moves these same panels into its
    * own column.
    */
   public static JPanel Ctypepan  = new JPanel();
   public static JPanel CItypepan = new JPanel();
   public static JPanel Vpan   = new JPanel();
   public static JPanel Ripan  = new JPanel();
   public static JPanel Tfpan  = new JPanel();
   public static JPanel Cipan  = new JPanel();
   public static JPanel Lipan  = new JPanel();
   public static JPanel Lmatpan= new JPanel();
   public static JPanel Wmatpan= new JPanel();
   public static JPanel Llenpan= new JPanel();
   public static JPanel Lwidpan= new JPanel();
   public static JPanel Wwidpan= new JPanel();
   public static JPanel Rlpan  = new JPanel();
   public static JPanel Llpan  = new JPanel();
   public static JPanel LTpan  = new JPanel();
   public static JPanel Filepan= new JPanel();
   public static JPanel Errorpan = new JPanel();
   
   public static boolean IsVele = false;
   
   public Vele() {

       // Every row starts hidden, so the column shows nothing until a row's panel is made visible.
       Ctypepan.setVisible(false);
       CItypepan.setVisible(false);
       Vpan.setVisible(false);
       Ripan.setVisible (false); 
       Tfpan.setVisible (false); 
       Cipan.setVisible (false);    
       Lipan.setVisible (false);    
       Lmatpan.setVisible(false);
       Wmatpan.setVisible(false);
       Llenpan.setVisible(false);   
       Lwidpan.setVisible(false);   
   	   Wwidpan.setVisible(false);
       Rlpan.setVisible (false);
       Llpan.setVisible (false);
       LTpan.setVisible (false);
       Filepan.setVisible(false);
       Errorpan.setVisible(false);
       
       // Stacks rows top to bottom, with a 10-pixel gap above the first row and a 5-pixel gap
       // before the error row.
       Outpan.setLayout  (new BoxLayout(Outpan, BoxLayout.Y_AXIS));
       Outpan.add(Box.createRigidArea(new Dimension(1, 10)));
       // Row kinds by ctype: 'C' gets a larger value font, 'O' is plain, 'V' shows the tip label
       // instead of a unit, 'F' is magenta and 'E' is the yellow error row.
       Outpan.add(EshowGen('C',"Type of REAL component ", Ctypeout,Ctypepan,MTIP,""));
       Outpan.add(EshowGen('C',"Type of IDEAL component ",CItypeout,CItypepan,MTIP,""));
       Outpan.add(EshowGen('V',"Value",Vout,Vpan,MTIP," "));
       Outpan.add(EshowGen('O',"Internal resistance",Riout,Ripan,MTIP,"m\u03a9 "));
       Outpan.add(EshowGen('O',"Dissipation factor tan\u03c6",Tfout,Tfpan,MTIP,"% "));
       Outpan.add(EshowGen('O',"Internal capacitance",Ciout,Cipan,MTIP,"pF "));
       Outpan.add(EshowGen('O',"Internal inductance",Liout,Lipan,MTIP,"nH "));
       Outpan.add(EshowGen('O',"Leg material",Lmatout,Lmatpan,MTIP," "));
       Outpan.add(EshowGen('O',"Wire material",Wmatout,Wmatpan,MTIP," "));
       Outpan.add(EshowGen('O',"Leg length",Llenout,Llenpan,MTIP,"mm "));
       Outpan.add(EshowGen('O',"Leg diameter",Lwidout,Lwidpan,MTIP,"mm "));
       Outpan.add(EshowGen('O',"Wire diameter",Wwidout,Wwidpan,MTIP,"mm "));
       Outpan.add(EshowGen('O',"Leg resistance",Rlout,Rlpan,MTIP,"m\u03a9 "));
       Outpan.add(EshowGen('O',"Leg inductance",Llout,Llpan,MTIP,"nH "));
       Outpan.add(EshowGen('V',"Total inductance",LTout,LTpan,LTMTIP," "));
       Outpan.add(EshowGen('F',"File name",Fileout,Filepan,MTIP," "));
       Outpan.add(Box.createRigidArea(new Dimension (1, 5)));
       Outpan.add(EshowGen('E',"",Errorout,Errorpan,MTIP,""));
       win.add(Outpan);
   }
   
   // Builds one output row: title, value label and unit (or the tip label for 'V' rows)
   private JPanel EshowGen(char ctype,
    	String ElName, JLabel lout, JPanel pan, JLabel jl, String unit) {
       Font headfnt = new Font("Serif", Font.PLAIN, 13);
       Font netfnt = new Font("Serif", Font.ITALIC, 13);
       Font netfntrcl = new Font("Serif", Font.ITALIC, 15);
       Font netfntE = new Font("Arial", Font.PLAIN,  13);
       Color headcolor = new Color(255 ,0 ,255);
       Color netcolor = Color.blue;
       Color netcolorE = Color.red;
   	   JLabel Lelement = new JLabel(ElName);
	   JLabel Lunit = new JLabel(unit);

	   Lelement.setFont(headfnt); 
	   Lelement.setForeground(netcolor);
	   lout.setFont(netfnt);
	   lout.setForeground(netcolor);
	   Lunit.setFont(netfnt);
	   Lunit.setForeground(netcolor);
	   // jl is restyled on every call, even for rows that never add it, so every call leaves it
	   // blue, italic, size 13.
	   jl.setFont(netfnt);
	   jl.setForeground(netcolor);
 	   // 'C' only raises the value font from 13 to 15; the title and unit keep the shared style.
 	   if(ctype == 'C') lout.setFont(netfntrcl); 
	   if(ctype == 'F'){
		  Lelement.setForeground(headcolor);
	      lout.setForeground(headcolor);
	   }
	   if(ctype == 'E'){
		  lout.setForeground(netcolorE);
          lout.setFont(netfntE);
	   }
       // Clearing first keeps repeated construction from stacking duplicate children into the
       // shared static panels.
       pan.removeAll();
       // Only the error row is opaque, so its yellow background shows; the other rows stay
       // transparent over the column.
       pan.setOpaque(ctype == 'E');
       pan.setLayout(new BoxLayout(pan, BoxLayout.X_AXIS));
	   if(ctype != 'E'){
          pan.add(Lelement);
	      pan.add(Box.createHorizontalGlue());
          pan.add(lout);
	   } else{
          pan.setBackground(Color.yellow);          
          pan.add(lout);
          pan.add(Box.createHorizontalGlue());
	   }
       // For 'E' rows the unit is "", so an empty label is still appended.
       if(ctype != 'V')pan.add(Lunit);
       else pan.add(jl);
       return pan;       
   }
}
