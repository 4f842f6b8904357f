import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.Iterator;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class Fselect extends JInternalFrame implements MouseListener, MouseWheelListener {

  private JFrame joptop = new JFrame();
  private String html1 = "<html><font face='Serif' color=#EE33FF size='3'>";
  private String html2 = "<html><font face='Serif' color=#3300FF gray size='3'>";
  private String html3 = "<html><font face='Serif' color=#000000 size='3'>";

  private double Cmtip, Lmtip;
  private String ftxt, htxt;   
  private boolean IsDF;       

  private int count; //For elementdata
  
  private void EditCoil(String Ename, char L, double Lx, double Lxm, double Rx, char Cx, double Vx, double Ux, String Cf) {
	  JTextField[] field=new JTextField[7]; 	   
	if ((Lx / Lmtip - Math.floor(Lx / Lmtip)) < 1.0e-10) {
		field[0] = new JTextField(String.format("%.0f", Lx / Lmtip));
	} else {
		field[0] = new JTextField(String.format("%.3f", Lx / Lmtip));}
	  
	if ((Lx / Lmtip - Math.floor(Lx / Lmtip)) < 1.0e-10) {
		field[1] = new JTextField(String.format("%.0f", Lx / Lmtip));
	} else {
		field[1] = new JTextField(String.format("%.3f", Lx / Lmtip));}
	  
	field[2] = new JTextField(String.format("%.3f", Lxm*1000));	 
	field[3] = new JTextField(String.format("%.3f", Rx*1e12));		
	field[4] = new JTextField(""+Cx);
	field[5] = new JTextField(String.format("%.1f", Vx));
	field[6] = new JTextField(String.format("%.2f", Ux));
 	if (L=='L')
   	field[0].setToolTipText("Enter \"0\" for deleting file name");
	field[4].setToolTipText("Type one letter: c, n, a, f, s or g");	
	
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
  if (L=='l')//ideal coil
  if (JOptionPane.showConfirmDialog(joptop, message1, "Add/edit ideal coil/choke...",
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)==0)
   {
     Vele.Errorout.setText("");   	
     Compin elementdp=new Compin(Ename,'l');
     Climit limiterdp=new Climit('L',Lmtip,field[0],field[2],field[3],field[4],field[5],field[6],true,false,false);

       if (limiterdp.Errorstr.indexOf("error")==-1)
        {
          //"0" with a linked file: keep the old value and drop the file
          if (field[0].getText().equals("0") && !Cf.equals(""))
		  {
			  elementdp.L_L = Double.parseDouble(field[1].getText())*Lmtip;
			  Cf = "";
			  limiterdp.Errorstr = "Disconnected from file";
		  }
          else
             {
			  elementdp.L_L = limiterdp.Vout*Lmtip;
              }
        elementdp.Fname = Cf;
        LoadDataArray(elementdp.E,elementdp.C,elementdp, elementdp.L_L, 0.0);       
        Vele.Errorout.setText(limiterdp.Errorstr);
        }
       else
	    {
	     Vele.Errorout.setText(limiterdp.Errorstr);	    
	    }
	}
  
  //--- Dialog for addion/editing real coil ---
  if (L=='L')//real coil
  if (JOptionPane.showConfirmDialog(joptop, message2, "Add/edit real coil...",
                        JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)==0)
  { 
     Vele.Errorout.setText("");    
     Compin elementdp=new Compin(Ename,'L');
     Climit limiterdp=new Climit('L',Lmtip,field[0],field[2],field[3],field[4],field[5],field[6],true,true,true);
       if (limiterdp.Errorstr.indexOf("error") > -1)
	    {
	     Vele.Errorout.setText(limiterdp.Errorstr);	   
	    }
       else
         {
          if (field[0].getText().equals("0") && !Cf.equals(""))
		  {
			  elementdp.L_L = Double.parseDouble(field[1].getText())*Lmtip;
			  Cf = "";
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
         elementdp.Fname = Cf;
        LoadDataArray(elementdp.E,elementdp.C,elementdp, elementdp.L_L, 0.0);     
        Vele.Errorout.setText(limiterdp.Errorstr);
        }
   }  
}

	  private void EditLCcircuit(String Ename, char L, double Lx, double Lxm, double Rx, double Vx,
			  double Ux, double Wx, char Cx, double Tx, double Qx, String Cf) {
		  JTextField[] field=new JTextField[13];
		  if ((Vx / Lmtip - Math.floor(Vx / Lmtip)) < 1.0e-10) {
				field[0] = new JTextField(String.format("%.0f", Vx / Lmtip));
			} else {
				field[0] = new JTextField(String.format("%.3f", Vx / Lmtip));}
			  
			if ((Vx / Lmtip - Math.floor(Vx / Lmtip)) < 1.0e-10) {
				field[1] = new JTextField(String.format("%.0f", Vx / Lmtip));
			} else {
				field[1] = new JTextField(String.format("%.3f", Vx / Lmtip));}
		  
		field[2] = new JTextField(String.format("%.3f", Ux*1000));
		field[3] = new JTextField(String.format("%.3f", Wx*1e12));		 
		field[4] = new JTextField(""+Cx);
		field[5] = new JTextField(String.format("%.1f", Tx));
		field[6] = new JTextField(String.format("%.2f", Qx));	
		field[7] = new JTextField("C");
		field[8] = new JTextField("1.5");
		field[9] = new JTextField("2");
		  
		field[0].setToolTipText("Enter \"0\" for deleting file name");
		field[4].setToolTipText("Type one letter: c, n, a, f, s or g");
        Compin elementdp=new Compin(Ename,L);
        Compin elementdk=new Compin(Ename,L);
    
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
      
if (L=='=' || L == '+') {
    //--- Dialog for addion/editing ideal LC-circuit (coil) ---
    if (JOptionPane.showConfirmDialog(joptop, message1i, "Add/edit ideal LC circuit...",
                              JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)==0)
    {       
    Vele.Errorout.setText(""); 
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
if (L=='#' || L=='*') {           
   //--- Dialog for addion/editing real LC-circuit (coil) ---
if (JOptionPane.showConfirmDialog(joptop, message2i, "Add/edit real LC circuit...",
                             JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)==0)
     {        
      Vele.Errorout.setText("");  
       Climit limiterdk=new Climit('L',Lmtip,field[0], field[2], field[3],                 
                  field[4], field[5], field[6],                
                  true,true,true); 
       
         if (limiterdk.Errorstr.indexOf("error")==-1) 
        {
          //"0" with a linked file: keep the old value and drop the file
          if (field[0].getText().equals("0") && !Cf.equals(""))
		  {
			  elementdk.L_L = Double.parseDouble(field[1].getText())*Lmtip;
			  Cf = "";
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
         elementdk.Fname = Cf;
        Vele.Errorout.setText(limiterdk.Errorstr);       
        } 
          else
       Vele.Errorout.setText(limiterdk.Errorstr);       
   } 
} 

if ((Lx/Cmtip-Math.floor(Lx/Cmtip))<1.0e-10) {
	field[10] = new JTextField(String.format("%.0f", Lx / Cmtip));
} else {
	field[10] = new JTextField(String.format("%.3f", Lx / Cmtip));}
field[11] = new JTextField(String.format("%.3f", Lxm));
String CDtxt=String.format("%.3f", Lxm).replace(",", ".");//If not changed 
field[12] = new JTextField(String.format("%.3f", Rx*1e9));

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
	  if (L=='=' || L=='+')//ideal LC-circuit (capacitor)
	  if (JOptionPane.showConfirmDialog(joptop, message3, "Add/edit ideal LC circuit...",
	      JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null)==0)
	   {  
	  Climit limiterdk=new Climit('C',Cmtip,field[10],field[11],field[12],field[7],field[8],field[9],IsDF,false,false);
  
	    if (limiterdk.Errorstr.indexOf("error")==-1) 
	     {
	     elementdp.C_C=limiterdk.Vout*Cmtip;  
         LoadDataArray(elementdp.E,elementdp.C,elementdp, elementdp.C_C, elementdp.L_L);        
	     if (limiterdk.Errorstr!="") 
	      Vele.Errorout.setText(limiterdk.Errorstr); 
	     } 
	     else
	    	 Vele.Errorout.setText(limiterdk.Errorstr);
	   }
  
    //--- Dialog for addion/editing real LC-circuit (capacitor) ---
	  if (L=='#' || L=='*')//real LC-circuit (capacitor)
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
    	                                      
    	  if (Result==0)
    	  {                
    	       Climit limiterdk=new Climit('C',Cmtip,field[10],field[11],field[12],field[4],field[5],field[6],IsDF,true,true);
                
    	         if (limiterdk.Errorstr.indexOf("error")==-1) 
    	        {
    	          elementdk.C_C=limiterdk.Vout*Cmtip;
    	          elementdk.C_Ri = limiterdk.Xout;
    	          if (!CDtxt.equals(field[11].getText()))
		        		  elementdk.C_DF = IsDF;
    	          elementdk.C_Li = limiterdk.Yout; 
    	          elementdk.LM=limiterdk.LMoutstr.charAt(0);
    	         elementdk.LL=limiterdk.LLout;
    	         elementdk.LD=limiterdk.LWout;
    	         elementdk.Rl=limiterdk.Rlout;
    	         elementdk.Ll=limiterdk.Llout;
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
	  }
	  
	 private void LoadDataArray(String ename,char c, Compin elementdp, double Wnow, double Vnow) {
		//Search for old element:
	    count=0;
	    	 for (Iterator<?> iterator = Fbag.elementdata.iterator(); iterator.hasNext() ;) {
	    	    Compin element = (Compin) iterator.next();
	       if (element.E.equals(ename)) break;
	         count++;      
	        }
	    
	    //Replace if element exists in elementdata:
	    if (Fbag.elementdata.size()>=count+1)        
	       Fbag.elementdata.set(count, elementdp);
	    //Make label:
	    SetElementlabel(ename,c,Wnow, Vnow);  
	 }		  
}
