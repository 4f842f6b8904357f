import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelListener;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class Fselect extends JInternalFrame implements MouseListener, MouseWheelListener
{
    private JLabel Ctypeout = new JLabel();
    private JLabel CItypeout = new JLabel();
    private JLabel Vout = new JLabel();
    private JLabel Riout = new JLabel();
    private JLabel Tfout = new JLabel();
    private JLabel Ciout = new JLabel();
    private JLabel Liout = new JLabel();
    private JLabel Lmatout = new JLabel();
    private JLabel Wmatout = new JLabel();
    private JLabel Llenout = new JLabel();
    private JLabel Lwidout = new JLabel();
    private JLabel Wwidout = new JLabel();
    private JLabel Rlout = new JLabel();
    private JLabel Llout = new JLabel();
    private JLabel LTout = new JLabel();
    private JLabel Fileout = new JLabel();

    private double Cmtip,Lmtip;
    private String ftxt,htxt;
    private JLabel MTIP = new JLabel();
    private byte cmcount;
    private boolean IsLCshow;

    // Builds a small transparent panel showing a value and its unit at the given position
    private JPanel Evalue(char sym,double facE,double valE,int xm,int ym)
    {
        Font Calibri = new Font("Monospaced",Font.PLAIN,14);
        Color pink = new Color(255,0,255);
        JPanel La0 = new JPanel();
        JLabel La1;
        JLabel La2 = new JLabel();

        if(valE/facE-1e6<0) La1 = new JLabel(String.format("%.0f",valE/facE));
        else La1 = new JLabel(String.format("%.0e",valE/facE));

        La1.setFont(Calibri);
        La1.setForeground(pink);
        La2.setFont(Calibri);
        La2.setForeground(pink);
        if(sym=='R') La2.setText("\u03A9");
        if(sym=='C') La2.setText(ftxt+"F");
        if(sym=='L') La2.setText(htxt+"H");
        La0.setOpaque(false);
        La0.add(La1);
        La0.add(La2);
        La0.setLocation(xm,ym);
        La0.setSize(La1.getText().length()*8+28,22);

        return La0;
    }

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
        if(cmcount<2) cmcount++;
    }

    public void mousePressed(MouseEvent me)
    {
    }

    public void mouseReleased(MouseEvent me)
    {
    }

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
}
