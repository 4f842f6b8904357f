import java.awt.GridLayout;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class Fselect extends JInternalFrame implements MouseListener,MouseWheelListener
{
    private JPanel filtergrid=new JPanel();
    private JLabel ABC=new JLabel();
    private JLabel Order=new JLabel();
    private JPanel Uinpan=new JPanel();

//B型濾波器排列===================================================
    private void setFilterB(byte OrderNum)
    { 
        Fbag.elementname.clear();
        Fbag.elementdata.clear();
        filtergrid.removeAll(); 
        filtergrid.setLayout(new GridLayout(4, OrderNum+2));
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
        ABC.setText("B");SFbag.Ftype='B';
        Order.setText(OrderNum+"");SFbag.Order=Byte.parseByte(Order.getText());
        Refresh();
    }
    private void setFilterC(byte OrderNum)
    {    
        Fbag.elementname.clear();
        Fbag.elementdata.clear();
        filtergrid.removeAll();         
        int gridx=OrderNum/3+2,l_a=gridx/2+1;
        filtergrid.setLayout(new GridLayout(4, gridx));
        for(byte aa=1;aa<=4*gridx;aa+=1)
        {             
            if(aa==1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb1in.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}
            if(aa>1  &&  aa<l_a){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Sah.bil"));temp1.setName("EB"+ZeroAdd(aa)+"h");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'S');Fbag.elementdata.add(temp2);}
            if(aa==l_a){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb1out.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}
            if(aa> l_a  &&  aa<=gridx){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/_Blank.bil"));temp1.setName("EB"+ ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}
            if(aa==gridx+1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb2in.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);}     
            if(aa==gridx+2){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bbgin.bil"));temp1.setName("EB"+ZeroAdd(aa)+"GS");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}
            if(aa>gridx+2  &&  aa<gridx+l_a-1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bav.bil"));temp1.setName("EB"+ZeroAdd(aa)+"v");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}
            if(aa==gridx+l_a-1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Bbgout.bil"));temp1.setName("EB"+ZeroAdd(aa)+"GE");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'B');Fbag.elementdata.add(temp2);}            
            if(aa==gridx+l_a){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Wb2out.bil"));temp1.setName("EB"+ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);} 
            if(aa>gridx+l_a  &&  aa<=gridx*2){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/_Blank.bil"));temp1.setName("EB"+ ZeroAdd(aa)+"-");Fbag.elementname.add(temp1);} 
            if(aa==gridx*2+1){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/IRbin.bil"));temp1.setName("EA"+ZeroAdd(aa)+"QS");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'r');temp2.R_R=50;Fbag.elementdata.add(temp2);temp1.add(Evalue('R',1,50.0,25,43));}
            if(aa>gridx*2+1  &&  aa<gridx*2+l_a){JLabel temp1=new JLabel(new ImageIcon("aajsys/bil/Sah.bil"));temp1.setName("EA"+ZeroAdd(aa)+"h");temp1.addMouseListener(this);temp1.addMouseWheelListener(this);Fbag.elementname.add(temp1);Compin temp2=new Compin(temp1.getName(),'S');Fbag.elementdata.add(temp2);} 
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
        ABC.setText("C");SFbag.Ftype='C';
        Order.setText(OrderNum+"");SFbag.Order=Byte.parseByte(Order.getText());
        Refresh();
    }
    private String ZeroAdd(byte tempName)
    {String temp=tempName+"";
        if(tempName<10)    
        {temp="0"+tempName;}
     return temp;    
    }
    public void StepFilterOrder(boolean Direction)
    {Vele.Errorout.setText("");       
        byte Order2=(byte)Integer.parseInt(Order.getText());
        ArrayList<Compin>temp=new ArrayList();for(Compin a:Fbag.elementdata){temp.add(a);}
        if(Direction)
        {
            if(ABC.getText()=="A"&&Order2+2<=20 )
            {                
                setFilterA((byte)(Order2+2));
                for(Compin Ccmp:temp)
                {
                    int Number=Integer.parseInt(Ccmp.E.substring(2,4));
                    String Classify=Ccmp.E.substring(4,Ccmp.E.length());  
                    if(Number==(Order2+4)){Ccmp.E="EA"+ZeroAdd((byte)(Number+2))+Classify;}
                    else if(Number>((Order2+6)/2)){Ccmp.E="EA"+ZeroAdd((byte)(Number+1))+Classify;}
                    FindDataArray(Ccmp);
                }    
            }
            else if(ABC.getText()=="B"&&Order2+4<=40 )
            {              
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
                setFilterB((byte)(Order2-4));                 
                for(Compin Ccmp:temp)
                {
                     int Number=Integer.parseInt(Ccmp.E.substring(2,4)); 
                     String Classify=Ccmp.E.substring(4,Ccmp.E.length());
                     if(Number==Order2+8){Ccmp.E="EA"+ZeroAdd((byte)(Number-4))+Classify;}
                     else if(Number>((Order2+8)*3/4+1)){Ccmp.E="EA"+ZeroAdd((byte)(Number-3))+Classify;}
                     else if(Number>((Order2+8)*2/4)){Ccmp.E="EA"+ZeroAdd((byte)(Number-2))+Classify;}
                     //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
                     //GE不變處理
                     else if(Order2==12&&Number==8){Ccmp.E="EB07"+"GE";}
                     else if(Order2==16&&Number==10){Ccmp.E="EB09"+"GE";}
                     else if(Order2==20&&Number==12){Ccmp.E="EB11"+"GE";}
                     else if(Order2==24&&Number==14){Ccmp.E="EB13"+"GE";}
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
                     //+++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++
                     else if(Number >AdjustC(Order2)*1/4){Ccmp.E="EB"+ ZeroAdd((byte)(Number-2))+Classify;}
                    FindDataArray(Ccmp);
                }          
            }            
        }       
    }
}
