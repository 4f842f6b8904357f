import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

//START - draw frequency-impedance characteristics for resistor, capacitor or inductor
public class Csimulator extends JPanel
{
    private char ctype;
    private Color rgbIMPEDANCE = new Color (255, 70, 0); //color for big impedance
    public int Wsim, Hsim;      //goem of frame panel
    /**
     * These carry the previous curve point from one sweep sample to the next, and keep the last
     * point after painting.
     */
    public int Xline, Yline;    //end point of last drown line
    private int
        Zpix = 0, Fpix = 0;         //position of cursor in pixels
    private double
        Zquota, Fquota,         //scale
        zpix;                   //z to plot
    private boolean IsEnter;    //cursor is in plotter frame
//impedance caculation coefficient
    private double
        f, W,
        Nreal, Dreal, Nimag,    //coefficient for Z = N / D ( Z = Re + Im * j )
        Re, Im,                 //coefficient for Z = Re + Im * j
        Zout, Ffact, Zfact,     //frequency, impedance & leg skin effect calculation
        Sdeep, Rl, Ri;          //skin deep, coil resistance, inductor resistance
    private final double zerolim = 1E-10;    //just below zero level
//constructor - memory for cursor possition
    public Csimulator(char ctype)
    {
        this.ctype = ctype;
        addMouseMotionListener(new MouseAdapter()
        {//display z & f on mouse motion
            public void mouseMoved(MouseEvent evt)
            {
                // This listener only stores the position and does not repaint, so the readout
                // changes on the next paint.
                Zpix = evt.getY();
                Fpix = evt.getX();
            }
        });
        addMouseListener(new MouseAdapter()
        {//display z & f on mouse in
            // IsEnter decides whether paintComponent draws the z and f readout.
            public void mouseEntered(MouseEvent evt)
            {IsEnter = true;}

            public void mouseExited(MouseEvent evt)
            {IsEnter = false;}
        });
    }
//draw z characteristic
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);    //paint default panel eleemtns
        this.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));    //cursor image
        this.setBackground(SCbag.rgbBACKGROUND); //background color
        this.setFont(new Font("SansSerif", Font.BOLD, 12));
        g.setColor(SCbag.rgbOTHERFREQ);
//constant for drawing
        int
            startX = 10, startY = 20,    //start chracteristic position
            Wlen = Wsim - 30, Hlen = Hsim - 75,    //length of plot x & y colordinate
            Xgrid = (Wlen - startX) / 20, Ygrid = (Hlen - startY) / 11; // grid in cheracteristic;
        // Impedance per pixel for the cursor readout. For example, Hsim = 400 gives Hlen = 325,
        // Ygrid = 305 / 11 = 27, and a divisor of 325 - 27 - 27 = 271.
        Zquota = SCbag.Z / (Hlen - Ygrid - 27);      //impedance per pixel
        // Frequency per pixel for the cursor readout. For example, Wsim = 630 gives Wlen = 600,
        // Xgrid = 590 / 20 = 29, and a divisor of 10 + 580 - 9 = 581.
        Fquota = (SCbag.F2 - SCbag.F1) / (startX + 20 * Xgrid - 9);    //frequency per pixel
        // Screen y grows downward, so this is the cursor height above the frequency axis.
        zpix = Hlen - Zpix;     //real Z in pixels
//Draw frequency axis
        g.drawLine(startX - 3, Hlen, startX + 20 * Xgrid, Hlen);    //draw frequency axis
        // There are twenty ticks; even ones are long, and the labels below sit at ticks 2 to 16 as
        // F1 + k * Fdiff.
        for(int x = 1; x < 21; x++)
        {
            if(x % 2 == 0)  //big line grid
            {
                g.drawLine(startX + x * Xgrid, Hlen - 5, startX + x * Xgrid, Hlen + 5);
            }
            else //small line grid
            {
                g.drawLine(startX + x * Xgrid, Hlen - 3, startX + x * Xgrid, Hlen + 3);
            }
//draw arrows in the end of axis
            if(x == 20)//draw arrow
            {
                g.drawLine(startX + x * Xgrid, Hlen + 5, startX + x * Xgrid - 3, Hlen + 8);
            }
        }
//Draw impedance axis
        g.setColor(rgbIMPEDANCE);
        g.drawLine(startX, Hlen + 3, startX, Hlen - 11 * Ygrid);    //draw impedance axis
        // There are eleven ticks; the 5th and 10th are long, and the 10th marks full scale.
        for(int y = 1; y < 12; y++)//draw grids
        {
            if(y % 5 == 0)//big line grid
            {
                g.drawLine(startX - 5, Hlen - y * Ygrid, startX + 5, Hlen - y * Ygrid);
            }
            else//small line grid
            {
                g.drawLine(startX - 3, Hlen - y * Ygrid, startX + 3, Hlen - y * Ygrid);
            }
        }
//plotter grid in dot forman
        g.setColor(SCbag.rgbOTHERFREQ);
        for(int y = 1; y < 12; y++)
        {
            for(int x = 1; x < 21; x++)
            {
                g.drawOval(startX + x * Xgrid - 1, Hlen - y * Ygrid - 1, 3, 3);
            }
        }
//draw impedance range
        g.setColor(rgbIMPEDANCE);
        // Whole numbers print without decimals, so 100.0 shows as "100" and 2.5 shows as "2.500".
        if(SCbag.Z - Math.floor(SCbag.Z) < zerolim)
        {
            g.drawString(String.format("%.0f",SCbag.Z) + SCbag.setZP(),
                startX + 10, Hlen - 10 * Ygrid - 3);    //range impedance
        }
        else
        {
            g.drawString(String.format("%.3f",SCbag.Z) + SCbag.setZP(),
                startX + 10, Hlen - 10 * Ygrid - 3);    //range impedance
        }
//draw z and f on evt.X & evt.Y
        g.setColor(SCbag.rgbOTHERFREQ);
        if(IsEnter)
        {
            g.setFont(new Font("Arial", Font.BOLD, 14));
            String
                Zs = "z = " + String.format("%.3f",zpix * Zquota) + SCbag.setZP();
            g.setColor(rgbIMPEDANCE);
            g.drawString(Zs, startX, startY - 5);
            g.setColor(SCbag.rgbOTHERFREQ);
            // The f text is placed after the z text on the assumption of about 8 pixels per
            // character.
            g.drawString("f = " +
                String.format("%.2f", (Fpix - startX) * Fquota + SCbag.F1) + SCbag.setFP(),
                startX + Zs.length() * 8 + 10, startY - 5);
        }
//draw frequency range
        g.setFont(new java.awt.Font("SansSerif", Font.BOLD, 12));
        g.drawString(String.format("%.2f", SCbag.F1), startX - 3, Hlen + 22);
        String
            Frange = String.format("%.2f", SCbag.F2);
        // Right-aligns the F2 label at the axis end using the same 8-pixel character estimate.
        g.drawString(Frange, startX + 20 * Xgrid - Frange.length() * 8 + 15, Hlen + 22);
        g.drawString(SCbag.setFP(),  startX + 19 * Xgrid + Xgrid / 5, Hlen - 4);
//main frequency on x axis
        g.drawString(String.format("%.2f", SCbag.F1 + SCbag.Fdiff), startX + 2 * Xgrid - 5,  Hlen + 22);
        g.drawString(String.format("%.2f", SCbag.F1 + 2 * SCbag.Fdiff), startX + 4 * Xgrid - 5,  Hlen + 22);
        g.drawString(String.format("%.2f", SCbag.F1 + 3 * SCbag.Fdiff), startX + 6 * Xgrid - 5,  Hlen + 22);
        g.drawString(String.format("%.2f", SCbag.F1 + 4 * SCbag.Fdiff), startX + 8 * Xgrid - 5,  Hlen + 22);
        g.drawString(String.format("%.2f", SCbag.F1 + 5 * SCbag.Fdiff), startX + 10 * Xgrid - 5,  Hlen + 22);
        g.drawString(String.format("%.2f", SCbag.F1 + 6 * SCbag.Fdiff), startX + 12 * Xgrid - 5,  Hlen + 22);
        g.drawString(String.format("%.2f", SCbag.F1 + 7 * SCbag.Fdiff), startX + 14 * Xgrid - 5,  Hlen + 22);
        g.drawString(String.format("%.2f", SCbag.F1 + 8 * SCbag.Fdiff), startX + 16 * Xgrid - 5,  Hlen + 22);
        g.setColor(rgbIMPEDANCE);
//Start resistor
        if(ctype == 'R')
        {
            //start from the nominal lead resistance
            Rl = Rbag.Rl;
            //Plot
            for(int x = 0; x <= startX + 20 * Xgrid - startX; x ++)
            {
                // Ffact runs from 0 to 1 over 20 * Xgrid pixels, with one sample per pixel plus
                // the end point. With Xgrid = 29 that is 581 samples.
                Ffact = x / (double)(startX + 20 * Xgrid - startX);
                // Linear sweep from F1 to F2, both scaled by Fmtip. If F1 is 0, the first sample
                // has W = 0.
                f = SCbag.F1 * SCbag.Fmtip + Ffact * (SCbag.F2 * SCbag.Fmtip - SCbag.F1 * SCbag.Fmtip);
                W = 2 * Math.PI * f;
//coil skin effect correction
                if(Rbag.IsLeg)
                {
                    if(Rbag.Ml != 'N' && Rbag.Ml != 'F') //for non magnetik wire
                    {    //calculate skin depth
                        // Skin depth is sqrt(rho / (pi * f * mu)) with mu = pi * 4E-7. The factor
                        // 500 below gives nickel ('N') and iron ('F') a relative permeability of
                        // 500. At f = 0 the division gives Infinity, so the radius test fails and
                        // Rl is not scaled.
                        Sdeep = Math.sqrt(Resistivity(Rbag.Ml) /
                            (f * Math.pow(Math.PI, 2) * 4E-7));
                    }
                    else //for magnetik wire
                    {
                        Sdeep = Math.sqrt(Resistivity(Rbag.Ml) /
                            (f * 500 * Math.pow(Math.PI, 2) * 4E-7));
                    }
//if skin depth is smaller than lead radius then scale lead resistance
                    if(Sdeep * 1E3 < Rbag.Dl / 2)
                    {
                        // Dl / (Sdeep * 2E3) equals (Dl / 2) / (Sdeep * 1E3), the ratio tested
                        // above, so this factor is always above 1 here. A ratio of 2 quadruples
                        // Rl. Rl is recomputed from Rbag.Rl only in this branch, so samples that
                        // fail the test keep the last scaled value.
                        Rl = Rbag.Rl * Math.pow(Rbag.Dl / (Sdeep * 2E3), 2);
                    }
                }
//impedance calculation
                Nreal = Rbag.R * Rbag.Mtip;
                // Resistor model: R * Mtip in series with Li, with that branch in parallel with
                // Ci. Multiplying by the conjugate of the denominator leaves R * Mtip as the whole
                // real numerator, so Dreal is the squared magnitude of (1 - W²·Li·Ci) + j·W·R·Ci.
                Dreal = Math.pow(1 - W * W * Rbag.Ci * Rbag.Li, 2) + Math.pow(W * Rbag.R * Rbag.Mtip * Rbag.Ci, 2);
                // The imaginary numerator of the same product is W·Li - W·R²·Ci - W³·Ci·Li², and
                // it is divided by the same Dreal.
                Nimag = W * Rbag.Li - W * Math.pow(Rbag.R * Rbag.Mtip, 2) * Rbag.Ci -
                    W * W * W * Rbag.Ci * Rbag.Li * Rbag.Li;
                Re = Nreal / Dreal + Rl;
                // Lead resistance Rl and lead inductance Ll are added in series outside the
                // parallel network.
                Im = Nimag / Dreal + W * Rbag.Ll;
                Zout = Math.sqrt(Re * Re + Im * Im);
                if(Rbag.IsIdeal)
                {
                    // Ideal mode replaces the whole model with the nominal resistance, which is
                    // flat over frequency.
                    Zout = Rbag.R * Rbag.Mtip; //ideal resistor
                }
                // A value of 1.0 is the full-scale impedance SCbag.Z * SCbag.Zmtip and is drawn 10
                // grid rows above the axis, where the range label sits. The clamp keeps larger
                // values, including Infinity, at 12 rows.
                Zfact = Zout / (SCbag.Z * SCbag.Zmtip);
                if(Zfact > 1.2)
                {
                    Zfact = 1.2;      //max.cursor can be put up until frame.top + 0,2z
                }
                if(Zfact < 0)
                {
                    Zfact = 0;
                }
                // The first sample only seeds Xline and Yline; each later sample draws a segment
                // from the previous point.
                if(x > 0)
                {
                    g.drawLine(Xline, Yline, x + startX, (int)Math.round(Hlen - Zfact * Ygrid * 10));
                }
                Xline = x + startX;
                Yline = (int)Math.round(Hlen - Zfact * Ygrid * 10);
            }
        }
//End resistor
//Start capacitor
        if(ctype == 'C')
        {
            //start from the nominal lead resistance
            Rl = Cbag.Rl;
            //Plot
            for(int x = 0; x <= startX + 20 * Xgrid - startX; x ++)
            {
                Ffact = x / (double)(startX + 20 * Xgrid - startX);
                f = SCbag.F1 * SCbag.Fmtip + Ffact * (SCbag.F2 * SCbag.Fmtip - SCbag.F1 * SCbag.Fmtip);
                W = 2 * Math.PI * f;
//coil skin effect correction
                if(Cbag.IsLeg)
                {
                    if(Cbag.Ml != 'N' && Cbag.Ml != 'F') //for non magnetik wire
                    {    //calculate skin depth
                        Sdeep = Math.sqrt(Resistivity(Cbag.Ml) /
                            (f * Math.pow(Math.PI, 2) * 4E-7));
                    }
                    else //for magnetik wire
                    {
                        Sdeep = Math.sqrt(Resistivity(Cbag.Ml) /
                            (f * 500 * Math.pow(Math.PI, 2) * 4E-7));
                    }
//if skin depth is smaller than lead radius then scale lead resistance
                    if(Sdeep * 1E3 < Cbag.Dl / 2)
                    {
                        Rl = Cbag.Rl * Math.pow(Cbag.Dl / (Sdeep * 2E3), 2);
                    }
                }
//impedance calculation
                if(Cbag.DF)
                {
                    // With DF set, Ri is a dissipation factor in percent and the series resistance
                    // is DF / (W * C). Without DF, Ri is scaled by 1e-3.
                    Dreal = Cbag.Ri * 1e-2 / (W * Cbag.C * Cbag.Mtip);
                }
                else
                {
                    Dreal = Cbag.Ri * 1e-3;
                }
                // Li, the capacitance and the lead inductance Ll all add into one series
                // reactance. At W = 0 the capacitive term is infinite, so the curve is clamped at
                // the top.
                Nimag = W * Cbag.Li - 1 / (W * Cbag.C * Cbag.Mtip) + W * Cbag.Ll;
                Re = Dreal + Rl;
                Im = Nimag;
                Zout = Math.sqrt(Re * Re + Im * Im);
                if(Cbag.IsIdeal)
                {
                    // An ideal capacitor is the pure reactance 1 / (W * C), which is infinite at W
                    // = 0.
                    Zout = 1 / (W * Cbag.C * Cbag.Mtip); //ideal capacitor
                }
                Zfact = Zout / (SCbag.Z * SCbag.Zmtip);
                if(Zfact > 1.2)
                {
                    Zfact = 1.2;      //max.cursor can be put up until frame.top + 0,2z
                }
                if(Zfact < 0)
                {
                    Zfact = 0;
                }
                if(x > 0)
                {
                    g.drawLine(Xline, Yline, x + startX, (int)Math.round(Hlen - Zfact * Ygrid * 10));
                }
                Xline = x + startX;
                Yline = (int)Math.round(Hlen - Zfact * Ygrid * 10);
            }
        }
//END capacitor
//Start inductor
        if(ctype == 'L')
        {
            //start from the nominal lead and inductor resistance
            Rl = Lbag.Rl;
            // Ri is reset on every paint because the skin correction below overwrites it.
            Ri = Lbag.Ri;
            //Plot
            for(int x = 0; x <= startX + 20 * Xgrid - startX; x ++)
            {
                Ffact = x / (double)(startX + 20 * Xgrid - startX);
                f = SCbag.F1 * SCbag.Fmtip + Ffact * (SCbag.F2 * SCbag.Fmtip - SCbag.F1 * SCbag.Fmtip);
                W = 2 * Math.PI * f;
//coil skin effect correction
                if(Lbag.IsLeg)
                {
                    if(Lbag.Ml != 'N' && Lbag.Ml != 'F') //for non magnetik wire
                    {    //calculate skin depth
                        Sdeep = Math.sqrt(Resistivity(Lbag.Ml) /
                            (f * Math.pow(Math.PI, 2) * 4E-7));
                    }
                    else //for magnetik wire
                    {
                        Sdeep = Math.sqrt(Resistivity(Lbag.Ml) /
                            (f * 500 * Math.pow(Math.PI, 2) * 4E-7));
                    }
//if skin depth is smaller than lead radius then scale lead and inductor resistance
                    if(Sdeep * 1E3 < Lbag.Dl / 2)
                    {
                        Rl = Lbag.Rl * Math.pow(Lbag.Dl / (Sdeep * 2E3), 2);
                        // The winding resistance is scaled by the same lead-diameter ratio as the
                        // lead.
                        Ri = Lbag.Ri * Math.pow(Lbag.Dl / (Sdeep * 2E3), 2);
                    }
                }
//impedance calculation
                Nreal = Ri;
                // This is the resistor model with Ri as the series resistance and L * Mtip as the
                // inductance. At self-resonance, where W²·Ci·L·Mtip = 1, the first term of Dreal
                // is zero and Ri alone sets the peak height.
                Dreal = Math.pow(1 - W * W * Lbag.Ci * Lbag.L * Lbag.Mtip, 2) + Math.pow(W * Ri * Lbag.Ci, 2);
                Nimag = W * Lbag.L * Lbag.Mtip - W * Math.pow(Ri, 2) * Lbag.Ci -
                    W * W * W * Lbag.Ci * Lbag.L * Lbag.Mtip * Lbag.L * Lbag.Mtip;
                Re = Nreal / Dreal + Rl;
                Im = Nimag / Dreal + W * Lbag.Ll;
                Zout = Math.sqrt(Re * Re + Im * Im);
                if(Lbag.IsIdeal)
                {
                    // An ideal inductor is the pure reactance W * L, which is zero at W = 0.
                    Zout = W * Lbag.L * Lbag.Mtip; //ideal Inductor
                }
                Zfact = Zout / (SCbag.Z * SCbag.Zmtip);
                if(Zfact > 1.2)
                {
                    Zfact = 1.2;      //max.cursor can be put up until frame.top + 0,2z
                }
                if(Zfact < 0)
                {
                    Zfact = 0;
                }
                if(x > 0)
                {
                    g.drawLine(Xline, Yline, x + startX, (int)Math.round(Hlen - Zfact * Ygrid * 10));
                }
                Xline = x + startX;
                Yline = (int)Math.round(Hlen - Zfact * Ygrid * 10);
            }
        }
    }
//END inductor
// return metal resistivity
    private double Resistivity(char lead)
    {
        // Values are in ohm mm²/m, so copper's 0.0175 equals 1.75e-8 ohm metre. An unknown code
        // falls back to copper.
        double
            rtn = 0.0175;
        switch (lead)
        {
            case 'C': rtn = 0.0175; break; // copper 1,7*10^-8 ohm metre
            case 'S': rtn = 0.0773; break; // solder
            case 'A': rtn = 0.0159; break; // silver
            case 'G': rtn = 0.0221; break; // golden
            case 'N': rtn = 0.078; break; // nickel 0,78*10^-7 ohm metre
            case 'F': rtn = 0.105; break; // iron
        }
        return(rtn);
    }
}
// END - drawing frequency-impedance characteristic
