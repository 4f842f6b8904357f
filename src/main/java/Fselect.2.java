import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.GridLayout;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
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

public class Fselect extends javax.swing.JInternalFrame implements MouseListener,MouseWheelListener{
    private JFrame filewin=new JFrame();
    private JFrame joptop=new JFrame();
    private JPanel filtergrid= new JPanel();
    private JLabel Filename=new JLabel("");
    private JLabel Filepath=new JLabel();
    private JLabel ABC=new JLabel();
    private JLabel Order=new JLabel();
    private JPanel Uinpan= new JPanel();
    private JButton btn_sv=new JButton(new ImageIcon("aajsys/bil/SV.bil"));
    private JButton btn_en=new JButton(new ImageIcon("aajsys/bil/EN.bil"));
    private JOptionPane JOP2= new JOptionPane();
    private JDialog idialog=new JDialog();
    private double Cmtip,Lmtip;
    private String ftxt,htxt;
    private boolean IsDF;
        
    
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
                try
                {    
                    BufferedReader bfr=new BufferedReader(new FileReader(directoryname));
                    String text = bfr.readLine();
                    if (text.indexOf("FILTER")!= -1 & text.length()<7)
                    {
                        text = bfr.readLine();
                        if (text.indexOf("JEC[2310]#210281814#")!= -1)                     
                        {
                            char ACchar=bfr.readLine().charAt(0);
                            byte order=Byte.parseByte(bfr.readLine());
                            if(ACchar=='A'){setFilterA(order);}
                            else if(ACchar=='B'){setFilterB(order);}
                            else if(ACchar=='C'){setFilterC(order);}
                            byte count=Byte.parseByte(bfr.readLine());
                            text=bfr.readLine();
                            for(byte index=0;index<count;index++)
                            {
                                Compin tempob=new Compin();
                                tempob.E=bfr.readLine();
                                tempob.C=bfr.readLine().charAt(0);
                                tempob.CM=Boolean.parseBoolean(bfr.readLine());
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
                                text=bfr.readLine(); 
                                FindDataArray(tempob);
                               
                            }
                        }
                        else
                        {Vele.Errorout.setText("File format error");}
                        
                    }
                    else if (text.length()<10)
                    {Vele.Errorout.setText("This is a "+text+"!");}
                    else
                    {Vele.Errorout.setText("File format error");}
                    
                    Filename.setText(fd.getFile());
                    Filepath.setText(fd.getDirectory());
                    SFbag.File=Filename.getText();
                    bfr.close();                   
                }
                catch(IOException e)
                {
                     Vele.Errorout.setText("Error reading file " + fd.getFile());
                }
            }
    }    
        
        
    public void Fsavefile()
    {
        Vele.Errorout.setText("");
        if(Filename.getText().equals("")){Fsaveasfile();}
        else
        {
            String directoryname=Filepath.getText()+Filename.getText();
           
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
                Vele.Errorout.setText("File saved...");
                pw.close();
            }
            catch(IOException e)
            {
               Vele.Errorout.setText("Error writing file " + Filename.getText());
            }
        }
    }    
    
    public void Fsaveasfile()
    {
        Vele.Errorout.setText("");
        FileDialog fd = new FileDialog(filewin,"Save filter",FileDialog.SAVE);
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
                Filename.setText(fd.getFile());
                Filepath.setText(fd.getDirectory());
                SFbag.File=Filename.getText();
                pw.close();
            }
            catch(IOException e)
            {
               Vele.Errorout.setText("Error writing file " + fd.getFile());
            }
        }
    }
    
    public void Info(String file)
    {
        Vele.Errorout.setText("");
        idialog.dispose();
        JEditorPane io= new JEditorPane();
        JPanel istorp= new JPanel();
        JPanel ipanp=new JPanel();
        io.setContentType("text/html");
        try 
        {
            io.setPage(file);
        }
        catch(IOException e)
        {
            Vele.Errorout.setText("Error loading HTML " + file);
        }
        io.setPreferredSize(new Dimension(600,500));
        io.setEditable(false);
        istorp.setLayout(new BoxLayout(istorp,BoxLayout.X_AXIS));
        istorp.add(Box.createHorizontalGlue());
        istorp.add(btn_en);
        istorp.add(btn_sv);
        ipanp.setPreferredSize(new Dimension(600,500));
        ipanp.add(new JScrollPane(io));
        JOP2.setOptionType(JOptionPane.DEFAULT_OPTION);
        Object[] infoob={istorp,ipanp};
        JOP2.setMessage(infoob);
        idialog= JOP2.createDialog(joptop,"Info...");
        idialog.setModal(true);
        idialog.setVisible(true);
    }
    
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
            default:break;
        }
        for(Compin tempob:Fbag.elementdata)
        {
            FindDataArray(tempob);
        }
    }    
    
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
    
    public void Filtertype(byte x)
        {
            Vele.Errorout.setText("");
            switch(x)
            {
                case 1:
                    String[] ca = {"Order nr 2","Order nr 4","Order nr 6","Order nr 8","Order nr 10","Order nr 12","Order nr 14","Order nr 16","Order nr 18","Order nr 20"};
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
            Fbag.elementname.clear();
            Fbag.elementdata.clear();
            filtergrid.removeAll();
            filtergrid.setLayout(new GridLayout(2,order+2));
            for(byte a=1;a<=order+4;a++)
            {
                if(a==1)
                {
                    JLabel ftw=new JLabel(new ImageIcon("aajsys/bil/IRain.bil"));
                    ftw.setName("EA"+ZeroAdd(a)+"PS");
                    ftw.addMouseListener(this);ftw.addMouseWheelListener(this);
                    Fbag.elementname.add(ftw);
                    Compin temob=new Compin(ftw.getName(),'r');
                    temob.R_R=50.0;Fbag.elementdata.add(temob);
                    ftw.add(Evalue('R',1.0, 50.0,25,43));
                }
             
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
                    ftw.add(Uinpan);
                }
            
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
            for(JLabel ftw:Fbag.elementname)
            {   ftw.setLayout(null);
                filtergrid.add(ftw);
            }
            ABC.setText("A");SFbag.Ftype='A';
            Order.setText(""+order);SFbag.Order=Byte.parseByte(Order.getText());
            Refresh();
        }
        //END FILTER TYPE A

}
