import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class Fselect extends JInternalFrame implements MouseListener, MouseWheelListener 
{
    private JFrame joptop = new JFrame();
    private JLabel Uin = new JLabel("1.0");
    private JPanel Uinpan = new JPanel();
    private String html1 = "<html><font face='Serif' color=#EE33FF size='3'>"; //magenta
    private String html2 = "<html><font face='Serif' color=#3300FF gray size='3'>"; //blue
    private String html3 = "<html><font face='Serif' color=#000000 size='3'>";

    
    private void LeftClickOnElement(String sender)
    {
        Vele.Errorout.setText("");
        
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
                            OpenElefile(sender);
                            break;
                            
                        case "REMOVE ELEMENT":
                            RemoveEle(sender);
                            break;
                            
                        case "COPY ELEMENT":
                            CopyMoveElefile(sender, 'C');
                            break;
                            
                        case "MOVE ELEMENT":
                            CopyMoveElefile(sender, 'M');
                            break;
                            
                        case "Real resistor":
                            if(element.C != 'R')
                            {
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
    
    
    private void RemoveEle(String sender)
    {
        for(int i=0; i<Fbag.elementdata.size(); i++)
        {
            if(Fbag.elementdata.get(i).E.equals(sender))
            {
                if(sender.indexOf("PS")!=-1 || sender.indexOf("QS")!=-1 || sender.indexOf("PM")!=-1 || sender.indexOf("h")!=-1)
                    LoadDataArray(sender, 'S', new Compin(sender, 'S'), 0, 0);
                else
                    LoadDataArray(sender, 'B', new Compin(sender, 'B'), 0, 0);
            }
        }
    }
    
    private JDialog cdialog = new JDialog();
    private JDialog mdialog = new JDialog();
    private double Cmtip;
    private String ftxt;
    private boolean IsDF;
    private boolean IsMove;
    private String cmele;
    private byte cmcount;
    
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
        cmcount = 0;
    }
    
    private void setCopyMove(String sender)
    {
        boolean IsMoveDone = false;
        for(int j=0; j<Fbag.elementdata.size(); j++)
        {
            boolean cv = cdialog.isVisible();
            boolean mv = mdialog.isVisible();
            boolean pss = false;
            boolean qss = false;
            boolean pep = false;
            if(Fbag.elementdata.get(j).C=='B' && cmele.indexOf("PS")!=-1)
                pss = true;
            if(Fbag.elementdata.get(j).C=='B' && cmele.indexOf("QS")!=-1)
                qss = true;
            if(Fbag.elementdata.get(j).C=='S' && cmele.indexOf("PE")!=-1)
                pep = true;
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
                            Compin nc2 = new Compin();
                            nc2.E = sender;
                            nc2.C = ty.charAt(0);
                            nc2.CM = false;
                            nc2.Uin = 0;
                            Fbag.elementdata.set(j, nc2);
                        }
                        break;
                    }
                }
            }
        }
        
        if(!IsMoveDone)
            Vele.Errorout.setText("Not implemented");
        
        //Reset for a new start
        for(int i=0; i<Fbag.elementdata.size(); i++)
            Fbag.elementdata.get(i).CM = false;
        for(Compin element: Fbag.elementdata)
            FindDataArray(element);
        cdialog.setVisible(false);
        mdialog.setVisible(false);
    }
    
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
            vin.setText(vin.getText().replace(",", "."));//Coma for nice reading
            Compin e = new Compin(sender, 'U');
            try
            {
                e.Uin = Double.parseDouble(vin.getText());
                if(e.Uin < 0.1)
                    e.Uin = 0.1;
                LoadDataArray(e.E, e.C, e, 0, 0); //Takes Uin
                Uin.setText(vin.getText());
                Uinpan.setSize(String.format("%.1f",e.Uin).length()*8+25, 25);
            }
            catch(NumberFormatException nme)
            {
                Vele.Errorout.setText("Number format error");
            }
        }
    }
    
    
    private void EditResistance(String sender, char ch, double Iin, double Xin, double Yin, char LMin, double LLin, double LWin, String Fnin)
    {
        JTextField ia;
        if(Iin - Math.floor(Iin) < 1.0E-10)
            ia = new JTextField(String.format("%.0f",Iin));
        else
            ia = new JTextField(String.format("%.3f",Iin));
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
                Climit Cl = new Climit('R', 1.0, ia, ci, li, LM, LL, LW, true, false, false);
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
                    e.Fname = Fnin;
                    LoadDataArray(e.E, e.C, e, e.R_R, 0);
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

    
    private void EditCapacitor(String sender, char ch, final double Iin, double Xin, double Yin, char LMin, double LLin, double LWin, String Fnin)
    {
        JTextField ia;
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
                Climit Cl = new Climit('C', Cmtip, ia, ci, li, LM, LL, LW, IsDF, true, true);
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
                    e.C_Ri = Cl.Xout;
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

}
