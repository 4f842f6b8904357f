import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class Pfsim extends JFrame
{
/**
 * Button type used when LAF.txt cannot supply one; stays 'E' if reading fails before the second
 * line.
 */
char btype='E';	
   private void init() throws IOException
   {
   String laf;
    try
     {
      laf=openLAF();
      UIManager.setLookAndFeel(laf);
 	  SwingUtilities.updateComponentTreeUI(this);	
     }
    catch(Exception e)
   	     {
		  JOptionPane.showMessageDialog(null,"LAF.txt is corrupt or missing");	
		  // laf is reset so the name passed to setWin matches the metal look and feel actually
		  // loaded.
		  laf="javax.swing.plaf.metal.MetalLookAndFeel";
			try
			 {
	          UIManager.setLookAndFeel("javax.swing.plaf.metal.MetalLookAndFeel");
	   	      SwingUtilities.updateComponentTreeUI(this);
			 }
			catch(Exception e1)
 			{
			JOptionPane.showMessageDialog(null,"javax.swing.plaf.metal could not be loaded");	
			}
	     }
	ExteriorWin win=new ExteriorWin();
	try
	  {
	    win.setWin("PFmenu",'M','N',860,710,0,0,laf,btype,"aajsys/bil/PFS.bil","PFSIM","© Sample Instruments");
	  }
	catch(Exception e){JOptionPane.showMessageDialog(null,"The application failed to start");}
   }		   


// Reads the look-and-feel class name (first line) and the button type (first character of the second line) from LAF.txt
private String openLAF() throws IOException
{
try(BufferedReader inr=new BufferedReader(new FileReader("LAF.txt"))){
String laf=inr.readLine();
// A missing or empty second line throws here, which sends init to the metal fallback.
btype=(inr.readLine()).charAt(0);
return laf;
}
}

public static void main(String[] args) throws IOException
{
new Pfsim().init();
}  
   //This main provides a L&F, allows a change to another L&F by writing to LAF.txt
   //and initialises the program by calling it. If the file LAF.txt is corrupt or does not exist
   //a message is made available, metal is loaded and LAF.txt is not over written.
   
}
