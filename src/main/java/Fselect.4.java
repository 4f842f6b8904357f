import java.awt.Color;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import java.util.ArrayList;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class Fselect extends JInternalFrame implements MouseListener , MouseWheelListener {

    private JFrame joptop = new JFrame();
    private JLabel Order = new JLabel();;
    private JOptionPane JOP1 = new JOptionPane();
    private JDialog tfdialog = new JDialog();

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

    public void TransferFilter()
    {
        Vele.Errorout.setText("");
        String str="";
        byte Nl=0;
        byte I;

        Nl = (byte)Integer.parseInt(Order.getText());

        ArrayList<Compin>  filterdata = new ArrayList<Compin>();
        for(Compin f : Fbag.elementdata) {filterdata.add(f);}

        JComboBox typelist = new JComboBox();
        typelist.addItem("From A to B");
        typelist.addItem("From A to C");
        typelist.addItem("From B to A (data loss)");
        typelist.addItem("From C to A |..| (data loss)");
        typelist.addItem("From C to A |..|.. (data loss)");
        typelist.addItem("From B to C");
        typelist.addItem("From C to B (data loss)");
        Object[] options = {typelist,"Transfer","Cancel"};
        JOP1.setMessage("Options");
        JOP1.setOptions(options);
        JOP1.setBackground(Color.yellow);
        tfdialog = JOP1.createDialog(joptop,"Transfer filter types...");
        tfdialog.setModal(true);
        tfdialog.setVisible(true);
        if(JOP1.getValue() == "Transfer") {str=(String)typelist.getSelectedItem();}
        if(str != null)
            switch (str)
            {
                case "From A to B":
                {
                    if(SFbag.Ftype != 'A') {Vele.Errorout.setText("Incorrect type selection"); break;}
                    if(Nl >2) {setFilterB((byte)(Nl *2));} else {setFilterB((byte)(Nl +6));}
                    for(Compin e : filterdata)
                    {
                        I = Byte.parseByte(e.E.substring(2,4));
                        str = e.E.substring(4,e.E.length()).replace("PS","QS");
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
                    setFilterC(AdjustA(Nl)[0]);
                    byte I1 = 1;
                    for(Compin e : filterdata)
                    {
                        I = Byte.parseByte(e.E.substring(2,4));
                        str = e.E.substring(4,e.E.length()).replace("PS","QS");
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
                    setFilterA((byte)(Nl /3));
                    byte I1 = AdjustA((byte)(Nl /3))[1];
                    byte I2 = 1;
                    for(Compin e : filterdata)
                    {
                        str = e.E.substring(4,e.E.length()).replace("QS","PS");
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
                    if(Nl >30)
                    {Vele.Errorout.setText("Max order is 30");} else if(SFbag.Ftype != 'C') Vele.Errorout.setText("Incorrect type selection");
                }break;
                case "From B to C":
                {
                    if(SFbag.Ftype != 'B') {Vele.Errorout.setText("Incorrect type selection"); break;}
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

    private void RightClickOnElement(String P)
    {
        Vele.Errorout.setText("");
        String crt="Left mouse-button to edit";
        String type = "Ideal resistor";
        boolean fstart=false;
        Compin S = new Compin(P, 'x');
        for(Compin O : Fbag.elementdata)
        {
            if(O.E.equals(P))
            {
                if((O.C=='r')||(O.C=='c')||(O.C=='l')||(O.C=='=')||(O.C=='+')) {crt="Add ideal component";}
                String[] choice = {"Ideal resistor", "Ideal capacitor", "Ideal coil","Ideal parallel resonance", "Ideal series resonance",  "Load real parallel resonance from files", "Load real series resonance from files"};
                type = (String) JOptionPane.showInputDialog(joptop,"Options",crt+"...",JOptionPane.DEFAULT_OPTION,null, choice, choice[0]);
                if(type !=null)
                    switch (type)
                    {
                        case "Ideal resistor" :  {if(O.C != 'r') {EditResistance(P,'r', O.R_R, O.R_Ci, O.R_Li,O.LM,O.LL,O.LD,"");} }break;
                        case "Ideal capacitor": {if(O.C != 'c') {EditCapacitor(P,'c', O.C_C, O.C_Ri, O.C_Li,O.LM,O.LL,O.LD,"");} }break;
                        case "Ideal coil"     :  {if(O.C != 'l') {EditCoil(P,'l', O.L_L, O.L_Ri, O.L_Ci,O.LM,O.LL,O.LD,"");} }break;
                        case "Ideal parallel resonance" : {if(O.C != '=') {EditLCcircuit(P,'=',  O.C_C, O.C_Ri, O.C_Li,  O.L_L, O.L_Ri, O.L_Ci, O.LM,O.LL,O.LD,O.Fname);}  }break;
                        case "Ideal series resonance"   : {if(O.C != '+') {EditLCcircuit(P,'+',  O.C_C, O.C_Ri, O.C_Li,  O.L_L, O.L_Ri, O.L_Ci, O.LM,O.LL,O.LD,O.Fname);}  }break;
                        case "Load real parallel resonance from files" : {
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
                                            S.Fname = S.Fname + "/" +j.Fname;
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

}
