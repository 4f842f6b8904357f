import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fselect extends JInternalFrame implements MouseListener,MouseWheelListener {
   private JPanel filtergrid        = new JPanel();
   private double  Cmtip,Lmtip;
   private int count;
 
 private void SetElementlabel(String elementname,char kind,double efec,double ind) {
 
  JLabel element = new JLabel();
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

  switch(kind){
   case '#':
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
  if(element.getIcon()!=null){
    element.setName(elementname);
    element.addMouseListener(this);
    element.addMouseWheelListener(this);
    // find the position of the label with the same name, if any
    count=0;
    for(JLabel etiquetas:Fbag.elementname){
     if(etiquetas.getName().equals(elementname)) break;
     count++;
    } //fin for
    if(Fbag.elementname.size()>=count+1) Fbag.elementname.set(count,element);
    filtergrid.removeAll();
    for(JLabel etiquetas:Fbag.elementname){
     etiquetas.setLayout(null);
     filtergrid.add(etiquetas);
    } //for
    Refresh();
    
  }
 }
}
