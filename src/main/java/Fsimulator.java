/*
 * Draws a frequency-sweep chart on a Swing panel and computes the plotted curves from the element
 * list in Fbag.elementdata. paintComponent first lays out the axes, dot grid and scale labels,
 * plus cursor readouts while the mouse is inside. Then, for the layout picked by SFbag.Ftype, it
 * steps one pixel column at a time. EleImp gives each element's complex impedance, and ZPcalc,
 * U2Scalc, U2calc and Z1calc combine these as {real, imaginary} arrays. Fields carry the previous
 * point between steps and the peak between paints, and a changed peak triggers a second paint.
 */
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

public class Fsimulator extends JPanel{

	
	/**
	 * Trace colours for voltage, for the blink of superimpedance stretches, for impedance and for
	 * phase; each one also colours its own axis, ticks and labels.
	 */
	private Color rgbVOLTAGE = new Color(0xff,0xc8,0x00);
	private Color rgbSUPERZ = new Color(0x00,0xff,0xc8);	//SUPERIMPEDANCE
	private Color rgbIMPEDANCE = new Color(0xff,0x46,0x00);
	private Color rgbPHASE = new Color(0x00,0x46,0xff);
	
	/**
	 * Wsim and Hsim are read on every paint to size the chart, so they must hold the panel size
	 * before it is first drawn. Xline and Yline1 to Yline3 keep the previous sample's pixel point,
	 * so each sweep step draws one segment from there to the new point.
	 */
	public  int Wsim,Hsim,Xline,Yline1,Yline2,Yline3;
	/**
	 * Raw cursor pixels from the motion listener, with the origin at the panel's top-left corner;
	 * Fpix is the x coordinate and the other three all hold the same y.
	 */
	private int Upix=0,Zpix=0,Ppix=0,Fpix=0;
	/**
	 * Units per pixel, recomputed on every paint from the current SFbag scales so the cursor
	 * readouts follow any change to them.
	 */
	private double Uquota,Zquota,Pquota,Fquota;
	/**
	 * Cursor heights converted to distances above the chart baseline, or above the phase zero line
	 * for ppix.
	 */
	private double upix,zpix,ppix;
	/**
	 * Set by mouseEntered and cleared by mouseExited; the readouts are drawn only while it is
	 * true.
	 */
	private boolean IsEnter;
	/**
	 * Limit the -3dB markers to at most one per scan each: IsCut1 for the rising crossing and
	 * IsCut2 for the falling one.
	 */
	private boolean IsCut1,IsCut2;
	/**
	 * Set by the B and C scans when any element's C code is R, C, L, # or *. It selects how the
	 * input impedance is computed and which symbol the z readout shows.
	 */
	private boolean IsReal;
	/**
	 * Scan working values. Uout is the output magnitude at the current column and Usample the
	 * previous column's. Upeak is the highest value of the running scan, and Umax is the peak kept
	 * from the previous paint, which sets the -3dB threshold. Uin comes from the element whose E
	 * contains UG-.
	 */
	private double F,Uin,Uout,Umax,Upeak,Usample,Zout,Pout,Ffact,Zfact,Ufact,Pfact;
	/**
	 * Tolerance used to decide whether a scale value has no fractional part.
	 */
	private final double zerolim = 1E-10;
	/**
	 * Blink phase for superimpedance stretches. It counts 0 to 21 and wraps, and it keeps counting
	 * across columns and across paints; only the B and C scans advance it.
	 */
	private byte scount = 0;
	/**
	 * Columns since the last superimpedance column. Starting at 10 means nothing blinks until a
	 * superimpedance column sets it to 0.
	 */
	private byte scount2 = 10;
	

	
	/**
	 * Only registers the listeners; the values they store are read later by paintComponent.
	 */
	public Fsimulator(){
			addMouseMotionListener(new MouseAdapter(){
				public void mouseMoved(MouseEvent mouse){
					// All three vertical readouts share the mouse y, but paintComponent measures
					// each one from a different baseline.
					Upix = mouse.getY();	//0,0 sta nell'angolo in alto a sx
					Zpix = mouse.getY();	//quindi le posizioni visualizzate verranno invertite
					Ppix = mouse.getY();
					Fpix = mouse.getX();
				}
			});
			addMouseListener(new MouseAdapter(){
				public void mouseEntered(MouseEvent mouse){
					IsEnter = true;
				}
				public void mouseExited(MouseEvent mouse){
					IsEnter = false;
				}
			});
	}
	

	/**
	 * Redraws everything on each call, recomputing every curve column by column. While
	 * ExteriorWin.IsDrag is true the scans and the peak update are skipped, so only axes, grid and
	 * labels appear.
	 */
	public void paintComponent(Graphics g){
		int s,q,p;
		super.paintComponent(g);
		setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
		setBackground(SFbag.rgbBACKGROUND);
		setFont( new Font("SansSerif", Font.BOLD,12) );
		g.setColor(SFbag.rgbOTHERFREQ);

		// Worked layout: with Wsim 640 and Hsim 500, Wesatt is 610 and DeltaFL 425, gridH is
		// (610-10)/20 = 30 and gridV is (425-20)/22 = 18. The plot then spans x 10 to 610, and the
		// axes rise 22 rows (396 pixels) above y 425. Integer division drops remainders, so the
		// chart can end a few pixels short of the panel edge.
		final int Xshift	  = 10;									//X offset chart
		final int Wesatt	  = Wsim-30;							//right end of chart
		final int Yshift	  = 20;									//Y offset chart
		final int DeltaFL	  = Hsim-75;							//delta Y chart
		final int gridH		  = (Wesatt-Xshift)/20;					//horizontal spacing of line in the grid
		final int gridV		  = (DeltaFL-Yshift)/22;				//vertical spacing of line in the grid
		
		// The cursor scales divide by DeltaFL minus two rows minus 37 pixels; with the numbers
		// above that is 425-36-37 = 352, so SFbag.U maps to 352 pixels of cursor height. Fquota
		// divides F2-F1 by the chart width less 9, which is 601 pixels there.
		Uquota = (SFbag.U /(DeltaFL-gridV*2-37));					//volts per pixel
		Zquota = (SFbag.Z*2 /(DeltaFL-gridV*2-37));					//ohm per pixel
		Pquota = (360.0 /(DeltaFL-gridV*2-37));						//degrees per pixel
		Fquota = ((SFbag.F2-SFbag.F1)/(Xshift+gridH*20-9));			//Hz per pixel
		
		// Cursor y is flipped so that the distance grows upward from the baseline. For example, y
		// 249 with DeltaFL 425 gives upix 176, read as 176*Uquota volts. ppix is measured from the
		// phase zero line ten rows up, so a cursor below that line reads negative degrees.
		upix = DeltaFL - Upix;										//store the measures for subsequent reading
		zpix = DeltaFL - Zpix;
		ppix = DeltaFL - gridV*10 - Ppix;
		
		// The X axis starts 3 pixels left of the voltage axis at Xshift; Ybase is the zero level
		// for every curve.
		final int Xbase  = Xshift-3;								//asse X
		final int Ybase  = DeltaFL;									//y=0 reference
		g.drawLine(Xbase,Ybase,Xshift+gridH*20,Ybase);				//draw the X axis
		
		// Twenty ticks, one per grid column: even ones are 10 pixels tall and odd ones 6. The
		// twentieth tick also gets the arrowhead stroke.
		for(s=1; s<21; s++){										//ticks on the X axis
			if(s%2 == 0){											//large ticks every 2 squares
				g.drawLine(Xshift+gridH*s,Ybase-5,Xshift+gridH*s,Ybase+5);
			}else{
				g.drawLine(Xshift+gridH*s,Ybase-3,Xshift+gridH*s,Ybase+3);
			}
			if(s==20){												//arrowhead on the X axis
				g.drawLine(Xshift+gridH*s,Ybase+5,Xshift+gridH*s-3,Ybase+8);
			}
		}

		// The voltage axis sits at the left edge and the impedance axis at the right edge, each 22
		// rows tall.
		g.setColor(rgbVOLTAGE);										//Y axis votage
		g.drawLine(Xshift,Ybase+3,Xshift,Ybase-gridV*22);
		g.setColor(rgbIMPEDANCE);									//Y axis impedance
		g.drawLine(Xshift+gridH*20,Ybase+3,Xshift+gridH*20,Ybase-gridV*22);
		
		g.setColor(rgbVOLTAGE);										//ticks on Y axis voltage
		// Voltage ticks are long at rows 10 and 20, short at the other even rows, and absent at
		// odd rows.
		for(q=1; q<23; q++){
			if(q%10 == 0){
				g.drawLine(Xshift-5,Ybase-gridV*q,Xshift+5,Ybase-gridV*q);
			}else{
				if(q%2 == 0){
					g.drawLine(Xshift-3,Ybase-gridV*q,Xshift+3,Ybase-gridV*q);
				}
			}
		}

		g.setColor(rgbIMPEDANCE);									//ticks on Y axis impedance
		// Impedance ticks appear on every row, with long ones on multiples of 5.
		for(s=1; s<23; s++){
			if(s%5 == 0){
				g.drawLine(Xshift+gridH*20-5,Ybase-gridV*s,Xshift+gridH*20+5,Ybase-gridV*s);
			}else{
				g.drawLine(Xshift+gridH*20-3,Ybase-gridV*s,Xshift+gridH*20+3,Ybase-gridV*s);
			}
		}
		
		// The phase axis runs up the middle column over 20 rows. This matches the phase mapping,
		// where -180 degrees sits on Ybase and +180 twenty rows up.
		if(SFbag.IsPhase){											//+-180deg lines
			g.setColor(rgbPHASE);									
			g.drawLine(Xshift+gridH*10,Ybase,Xshift+gridH*10,Ybase-gridV*20);	//phase axis
			for(s=1; s<21; s++){									//ticks on the phase axis
				if(s%5 == 0){
					g.drawLine(Xshift+gridH*10-5,Ybase-gridV*s,Xshift+gridH*10+5,Ybase-gridV*s);
				}else{
					g.drawLine(Xshift+gridH*10-3,Ybase-gridV*s,Xshift+gridH*10+3,Ybase-gridV*s);
				}
			}
			g.drawLine(Xshift+gridH*10-5,Ybase,Xshift+gridH*10+5,Ybase);	//zero line
		}
		
		g.setColor(SFbag.rgbOTHERFREQ);								//point grid
		// Dots sit on even rows only (gridV*q*2). With phase shown there are ten dot rows, and the
		// middle column is left free at rows 10 and 20, where the phase axis has long ticks.
		// Without phase, eleven dot rows reach row 22.
		if(SFbag.IsPhase){
			for(q=1; q<11; q++){
				if(q%5 != 0){
					for(s=1; s<20; s++){
						g.drawOval(Xshift+gridH*s-1,Ybase-gridV*q*2-1,3,3);
					}
				}else{
					for(s=1; s<20; s++){
						if(s!=10){
							g.drawOval(Xshift+gridH*s-1,Ybase-gridV*q*2-1,3,3);
						}
					}
				}
			}
		}else{
			for(q=1; q<12; q++){
				for(s=1; s<20; s++){
					g.drawOval(Xshift+gridH*s-1,Ybase-gridV*q*2-1,3,3);
				}
			}
		}

		g.setColor(rgbVOLTAGE);										//write the reference values
		// A value within zerolim of its floor is printed without decimals: U = 5 prints 5V, while
		// U = 2.5 prints 2.500V.
		if((SFbag.U-Math.floor(SFbag.U)) < zerolim ){				//integer value: no decimals
			g.drawString(String.format("%.0f",SFbag.U)+"V",Xshift+10,Ybase-gridV*20-3);
		}else{
			g.drawString(String.format("%.3f",SFbag.U)+"V",Xshift+10,Ybase-gridV*20-3);
		}
		g.setColor(rgbIMPEDANCE);
		if((SFbag.Z-Math.floor(SFbag.Z)) < zerolim ){
			// The label is right-aligned against the impedance axis, estimating 8 pixels per
			// character. It sits at row 10, which is where the curve lies when Zout equals
			// SFbag.Z*SFbag.Zmtip, because Zfact divides by twice that.
			String ZP = String.format("%.0f",SFbag.Z) + SFbag.setZP();
			g.drawString(ZP,Xshift+gridH*20-7-ZP.length()*8,Ybase-gridV*10-3);
		}else{
			String ZP = String.format("%.3f",SFbag.Z) + SFbag.setZP();
			g.drawString(ZP,Xshift+gridH*20-7-ZP.length()*8,Ybase-gridV*10-3);
		}
		if(SFbag.IsPhase){
			g.setColor(rgbPHASE);
			// Phase labels mark the top, zero line and baseline of the phase axis.
			g.drawString("+180º",Xshift+gridH*10-40,Ybase-gridV*20+5);
			g.drawString("0º",Xshift+gridH*10+10,Ybase-gridV*10+5);
			g.drawString("-180º",Xshift+gridH*10+10,Ybase               -5);
		}

		/*
		 *	readings at the mouse position
		 */
		g.setFont(new Font("Arial", Font.BOLD,14));
		// Ymeasures counts how many readouts move below the chart top as the panel narrows. The
		// tests overwrite each other, so Wsim 350 gives 2, which sends G and phase down while f
		// stays on the top row.
		if(IsEnter){
			int Ymeasures=0;										//measures level
			if(Wsim<500){
				Ymeasures=1;
			}
			if(Wsim<400){
				Ymeasures=2;
			}
			if(Wsim<300){
				Ymeasures=3;
			}
			g.setColor(rgbVOLTAGE);									//VOLTAGE
			// Readouts convert the flipped cursor distance with the per-pixel scales. Each
			// string's x position chains from the lengths of the strings before it, at 8 pixels
			// per character.
			String Uread="u = " + String.format("%.3f",(upix*Uquota)) + "V";
			g.drawString(Uread,Xshift,Yshift-5);
			g.setColor(rgbIMPEDANCE);								//IMPEDANCE
			String Zread="z = " + String.format("%.3f",(zpix*Zquota)) + SFbag.setZP();
			// For B and C layouts the z readout replaces the equals sign with another symbol,
			// chosen by IsReal from the last B or C scan.
			if(SFbag.Ftype == 'B' || SFbag.Ftype == 'C'){
				if (IsReal){
					Zread="z ? " + String.format("%.3f",(zpix*Zquota)) + SFbag.setZP();
				}else{
					Zread="z ≈ " + String.format("%.3f",(zpix*Zquota)) + SFbag.setZP();
				}
			}
			g.drawString(Zread,Xshift+Uread.length()*8+10,Yshift-5);
			g.setColor(SFbag.rgbOTHERFREQ);							//FREQUENCY
			// Frequency readout is (cursor x minus Xshift) times Fquota plus F1. For example, Fpix
			// 310 with Fquota 0.5 and F1 100 reads 250.
			String Fread="f = " + String.format("%.2f",((Fpix-Xshift)*Fquota + SFbag.F1)) + SFbag.setFP();
			if(Ymeasures>2){												//print below the chart top
				g.drawString(Fread,Xshift+60,Yshift+48);
			}else{
				g.drawString(Fread,Xshift+Uread.length()*8+Zread.length()*8+20,Yshift-5);
			}
			g.setColor(SFbag.rgbOTHERFREQ);							//attenuation
			// Gain in dB relative to Uin as left by the last scan. Before any scan Uin is 0, so
			// the ratio is infinite, and a cursor at or below Ybase gives a zero or negative
			// ratio, for which log10 returns -Infinity or NaN.
			String Gread="G = " + String.format("%.1f",(20*Math.log10((upix*Uquota)/Uin))) + "dB";
			if(Ymeasures>1){												//print below the chart top
				g.drawString(Gread,Xshift+60,Yshift+32);
			}else{
				g.drawString(Gread,Xshift+Uread.length()*8+Zread.length()*8+Fread.length()*8+30,Yshift-5);
			}
			if(SFbag.IsPhase){
				g.setColor(rgbPHASE);								//PHASE
				String	Pread="ϕ = " + String.format("%.1f",(ppix*Pquota)) + "º" ;
				if(Ymeasures>0){										//print below the chart top
					g.drawString(Pread,Xshift+60,Yshift+16);
				}else{
					g.drawString(Pread,Xshift+Uread.length()*8+Zread.length()*8+Fread.length()*8+Gread.length()*8+40,Yshift-5);
				}
			}
		}
		
		// Frequency labels: F1 at the left end, F2 right-aligned at the right end, and F1+k*Fdiff
		// under every second column for k from 1 to 8, ten values in all.
		g.setColor(SFbag.rgbOTHERFREQ);								//frequencies
		g.setFont(new Font("SansSerif", Font.BOLD,12));
		g.drawString(String.format("%.2f",SFbag.F1),Xbase,Ybase+22);					//first
		String texthz=String.format("%.2f",SFbag.F2);
		g.drawString(texthz,Xshift+gridH*20-texthz.length()*8+15,Ybase+22);				//last
		g.drawString(SFbag.setFP(),Xshift+gridH*19+gridH/5,Ybase-4);	//hz
		g.drawString(String.format("%.2f",(SFbag.F1+SFbag.Fdiff)),Xshift+gridH*2-5,Ybase+22);
		g.drawString(String.format("%.2f",(SFbag.F1+SFbag.Fdiff*2)),Xshift+gridH*4-5,Ybase+22);
		g.drawString(String.format("%.2f",(SFbag.F1+SFbag.Fdiff*3)),Xshift+gridH*6-5,Ybase+22);
		g.drawString(String.format("%.2f",(SFbag.F1+SFbag.Fdiff*4)),Xshift+gridH*8-5,Ybase+22);
		g.drawString(String.format("%.2f",(SFbag.F1+SFbag.Fdiff*5)),Xshift+gridH*10-5,Ybase+22);
		g.drawString(String.format("%.2f",(SFbag.F1+SFbag.Fdiff*6)),Xshift+gridH*12-5,Ybase+22);
		g.drawString(String.format("%.2f",(SFbag.F1+SFbag.Fdiff*7)),Xshift+gridH*14-5,Ybase+22);
		g.drawString(String.format("%.2f",(SFbag.F1+SFbag.Fdiff*8)),Xshift+gridH*16-5,Ybase+22);	
		
		g.setColor(rgbIMPEDANCE);
		// Layout A: a single ladder of SFbag.Order/2 stages, each a series horizontal element
		// followed by a shunt vertical one, fed through the source Cs and ending on the load Ci.
		if(SFbag.Ftype == 'A' && !ExteriorWin.IsDrag){
			int atten = 0;
			int attenrow=9;
			g.setFont(new Font("SansSerif", Font.BOLD,10));
			// Elements are sorted by substrings of their E text in list order, so Ch[k] and Cv[k]
			// are the k-th matches. Both arrays hold Order/2 entries, so the list must supply that
			// many of each.
			Compin[] Ch, Cv;
			Ch = new Compin[SFbag.Order/2];
			Cv = new Compin[SFbag.Order/2];
			Compin Cs = new Compin();
			Compin Ci = new Compin();
			byte a=0,b=0;
			// Each test is independent, so one element whose E contains several of the substrings
			// lands in every matching slot.
			for(Compin elem : Fbag.elementdata){
				if(elem.E.indexOf("PS")  !=-1){	//sorgente
					Cs = elem;
				}
				if(elem.E.indexOf("h")   !=-1){	//orizzontali
					Ch[a] = elem;
					a++;
				}
				if(elem.E.indexOf("UG-") !=-1){	//tensione d'ingresso
					Uin = elem.Uin;
				}
				if(elem.E.indexOf("v")   !=-1){	//verticali
					Cv[b] = elem;
					b++;
				}
				if(elem.E.indexOf("PE")   !=-1){	//carico
					Ci = elem;
				}
			}

			
			// One sample per pixel column: p runs from 1 to gridH*20, since Xshift cancels. With
			// gridH 30 that is 600 steps, and p 300 gives Ffact 0.5, the midpoint of F1..F2.
			// Frequencies are scaled by SFbag.Fmtip before reaching EleImp, and p = 0 (F1 itself)
			// is never sampled.
			for(p=1; p<=Xshift+gridH*20-Xshift; p++){
				Ffact = ((double)p/(Xshift+gridH*20-Xshift));
				F = (SFbag.F1*SFbag.Fmtip+Ffact*(SFbag.F2*SFbag.Fmtip-SFbag.F1*SFbag.Fmtip));
				
				// New arrays for every column; index 0 holds the real part and index 1 the
				// imaginary part.
				double[][] Zser	= new double[SFbag.Order/2][2];
				double[][] Zpar	= new double[SFbag.Order/2][2];
				double[][] U     = new double[SFbag.Order/2+1][2];
				
				// Impedances fold from the load back to the input. Zser[s] is Ch[s] plus what lies
				// beyond it (the load for the last stage, otherwise Zpar[s+1]), and Zpar[s] is
				// Cv[s] in parallel with Zser[s]. Zpar[0] therefore ends as the ladder's input
				// impedance. The descending order is required because each stage reads Zpar[s+1].
				for(s=SFbag.Order/2-1; s>-1; s--){
						if(s==SFbag.Order/2-1){							//last element
							Zser[s][0] = (EleImp(Ch[s],F)[0]+EleImp(Ci,F)[0]);	//sum pure hz drops
							Zser[s][1] = (EleImp(Ch[s],F)[1]+EleImp(Ci,F)[1]);
						}else{											//previous elements
							Zser[s][0] = (EleImp(Ch[s],F)[0]+Zpar[s+1][0]);	//hz and parallel above
							Zser[s][1] = (EleImp(Ch[s],F)[1]+Zpar[s+1][1]);
						}
						Zpar[s][0] = (ZPcalc( EleImp(Cv[s],F)[0], EleImp(Cv[s],F)[1],Zser[s][0],Zser[s][1] )[0]);
						Zpar[s][1] = (ZPcalc( EleImp(Cv[s],F)[0], EleImp(Cv[s],F)[1],Zser[s][0],Zser[s][1] )[1]);
				}

				// Voltages then run forward. U2Scalc returns o*b/a, so passing the whole series
				// path as a and its shunt part as b makes it a divider. U[0] is Uin split between
				// Cs and Zpar[0], and each later node is U[w-1]*Zpar[w]/Zser[w-1], with Ci at the
				// end. For example, Uin 1 with Cs and Zpar[0] both 50 ohm gives U[0] = 0.5.
				for(int w=0; w<=SFbag.Order/2; w++){
					if(w==0){
						U[w][0]=(U2Scalc(Uin,0,(EleImp(Cs,F)[0]+Zpar[w][0]),(EleImp(Cs,F)[1]+Zpar[w][1]),Zpar[w][0],Zpar[w][1])[0]);
						U[w][1]=(U2Scalc(Uin,0,(EleImp(Cs,F)[0]+Zpar[w][0]),(EleImp(Cs,F)[1]+Zpar[w][1]),Zpar[w][0],Zpar[w][1])[1]);
					}else if(w>0 && w<SFbag.Order/2){
						U[w][0]=(U2Scalc(U[w-1][0],U[w-1][1],Zser[w-1][0],Zser[w-1][1],Zpar[w][0],Zpar[w][1])[0]);
						U[w][1]=(U2Scalc(U[w-1][0],U[w-1][1],Zser[w-1][0],Zser[w-1][1],Zpar[w][0],Zpar[w][1])[1]);
					}else if(w==SFbag.Order/2){
						U[w][0]=(U2Scalc(U[w-1][0],U[w-1][1],Zser[w-1][0],Zser[w-1][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[0]);
						U[w][1]=(U2Scalc(U[w-1][0],U[w-1][1],Zser[w-1][0],Zser[w-1][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[1]);
					}
				}
				Uout = Math.sqrt((U[SFbag.Order/2][0]*U[SFbag.Order/2][0])+(U[SFbag.Order/2][1]*U[SFbag.Order/2][1]));
				// Upeak collects the largest Uout of this paint; the -3dB tests compare against
				// Umax, which comes from the previous paint.
				if(p==1 || Uout>Upeak)Upeak=Uout;	//save max peak voltage of this scan
				
				if(p==1){		//init for every scan
					IsCut1 = false;
					IsCut2 = false;
				}
				// With cutoff markers off, both flags are forced true on every column, so the
				// marker tests never fire.
				if(!SFbag.IsCutoff){	//skip cutoff markers when they are not shown
					IsCut1 = true;
					IsCut2 = true;
				}
				
				// atan2 gives -180 to +180 degrees, so Pfact stays within -1..1 and the phase
				// curve spans rows 0 to 20 around the zero line at row 10.
				Pout = Math.atan2(U[SFbag.Order/2][1],U[SFbag.Order/2][0]);	//U2 phase
				Pout = ((Pout*180)/Math.PI);											//rad to deg
				// Zout is the magnitude of the ladder's input impedance Zpar[0], without the
				// source.
				Zout = Math.sqrt((Zpar[0][0]*Zpar[0][0])+(Zpar[0][1]*Zpar[0][1]));	//input impedance

				// Voltage and impedance are normalised and clamped to 0..1.2, so curves can rise
				// 24 rows, two beyond the axes. Zfact uses twice SFbag.Z*SFbag.Zmtip as its full
				// scale.
				Ufact = (Uout /SFbag.U);
				if(Ufact>1.2)Ufact=1.2;		//y-axis range limit
				if(Ufact<0)Ufact=0;
				Zfact = (Zout/(SFbag.Z*SFbag.Zmtip*2));
				if(Zfact>1.2)Zfact=1.2;		//y-axis range limit
				if(Zfact<0)Zfact=0;
				Pfact = Pout/180;
				

				//phase
				if(SFbag.IsPhase && p>1){
					g.setColor(rgbPHASE);
					g.drawLine(Xline,Yline1,p+Xshift,(int)Math.round(Ybase-gridV*10-(Pfact*gridV*10)));
				}
				//Zo
				g.setColor(rgbIMPEDANCE);
				if(p>1)g.drawLine(Xline,Yline2,p+Xshift,(int)Math.round(Ybase-(Zfact*gridV*20)));
				//U2
				g.setColor(rgbVOLTAGE);
				if(p>1)g.drawLine(Xline,Yline3,p+Xshift,(int)Math.round(Ybase-(Ufact*gridV*20)));
				//-3dB
				g.setColor(SFbag.rgbOTHERFREQ);
				// Rising -3dB crossing: at the first column where Uout grows and exceeds
				// Umax/sqrt(2), about 0.707 of the kept peak, the marker is drawn on the previous
				// column's point. Requiring p > 2 ensures Usample and Xline come from this scan.
				if(p>2 && !IsCut1)if(Uout>Usample && Uout>Umax/Math.sqrt(2)){	//scan from below the -3dB
					g.drawLine(Xline-5,Yline3,Xline+5,Yline3);	//plot the marker -3dB
					g.drawLine(Xline,Yline3-5,Xline,Yline3+5);	//of the sample just overcome
					g.drawOval(Xline-5,Yline3-5,10,10);
					IsCut1 = true;
				}
				// Falling crossing, the mirror of the test above: Uout shrinks and drops below the
				// same threshold.
				if(p>2 && !IsCut2)if(Uout<Usample && Uout<Umax/Math.sqrt(2)){	//scan from above the -3dB
					g.drawLine(Xline-5,Yline3,Xline+5,Yline3);	//plot the marker -3dB
					g.drawLine(Xline,Yline3-5,Xline,Yline3+5);	//of the sample just dropped
					g.drawOval(Xline-5,Yline3-5,10,10);
					IsCut2 = true;
				}
								//ATTENUATIONS
				if(SFbag.IsAtten){					//attenuation labels enabled
					if(p>Xshift+gridH*atten-Xshift){				//once per grid column
						if(atten==0){				//first point
							g.drawString(String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB",Xshift+gridH*atten+4,Ybase-gridV*atten-4);
						}else if(atten<11){
							g.drawString(String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB",Xshift+gridH*atten-10,Ybase-gridV*2*atten-7);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*atten-20,Xshift+gridH*atten,Ybase-gridV*2*atten-40);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*atten+10,Xshift+gridH*atten,Ybase-gridV*2*atten+30);
						}else if(atten>10 && atten<20){
							g.drawString(String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB",Xshift+gridH*atten-10,Ybase-gridV*2*attenrow-7);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*attenrow-20,Xshift+gridH*atten,Ybase-gridV*2*attenrow-40);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*attenrow+10,Xshift+gridH*atten,Ybase-gridV*2*attenrow+30);
							attenrow--;
						}
						atten++;
					}else if (p==Xshift+gridH*20-Xshift-1){		//last point
						String GO=String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB";
						g.drawString(GO,Xshift+gridH*20-(GO.length()*6)-3,Ybase-17);	//atten. max amplitude
					}
				}
				
				// Store this column's pixel point and Uout, so the next step can draw from them
				// and compare against them.
				Yline1 = (int)Math.round(Ybase-gridV*10-(Pfact*gridV*10));
				Yline2 = (int)Math.round(Ybase-(Zfact*gridV*20));
				Yline3 = (int)Math.round(Ybase-(Ufact*gridV*20));
								//STORE 
				Xline=p+Xshift;						//store draw position and values
				Usample=Uout;
			}
		}


		// Layout B: two ladder branches, B and A, each of SFbag.Order/4 stages. Both are fed from
		// the input node through Cs and end on the load Ci.
		if(SFbag.Ftype == 'B' && !ExteriorWin.IsDrag){
			int atten = 0;
			int attenrow=9;
			g.setFont(new Font("SansSerif", Font.BOLD,10));
			Compin[] Cbh, Cbv;
			Compin[] Cah, Cav;
			Cbh = new Compin[SFbag.Order/4];
			Cbv = new Compin[SFbag.Order/4];
			Cah = new Compin[SFbag.Order/4];
			Cav = new Compin[SFbag.Order/4];
			Compin Cs = new Compin();
			Compin Ci = new Compin();
			byte a=0,b=0,c=0,d=0;
			// Cbv collects every element whose E contains GS, B with v, or GE, in list order, so
			// the order of the list sets the stage order.
			for(Compin elem : Fbag.elementdata){	//rami B
				if(elem.E.indexOf("B") != -1 && elem.E.indexOf("h") != -1){	//Ct orizzontali
					Cbh[a] = elem;
					a++;
				}
				if(elem.E.indexOf("GS")   !=-1){
					Cbv[b] = elem;
					b++;
				}
				if(elem.E.indexOf("B") != -1 && elem.E.indexOf("v") != -1){	//Ct verticali
					Cbv[b] = elem;
					b++;
				}
				if(elem.E.indexOf("GE")   !=-1){
					Cbv[b] = elem;
					b++;
				}
				if(elem.E.indexOf("QS")  !=-1){	//sorgente
					Cs = elem;
				}
				if(elem.E.indexOf("UG-")  !=-1){	//tensione d'ingresso
					Uin = elem.Uin;
				}
				if(elem.E.indexOf("PE")   !=-1){	//carico
					Ci = elem;
				}
			}

			// A second pass collects the A branch by its own letter.
			for(Compin elem : Fbag.elementdata){	//rami A
				if(elem.E.indexOf("A") != -1 && elem.E.indexOf("h") != -1){	//Ct orizzontali
					Cah[c] = elem;
					c++;
				}
				if(elem.E.indexOf("A") != -1 && elem.E.indexOf("v") != -1){	//Ct verticali
					Cav[d] = elem;
					d++;
				}
			}
			
			IsReal=false;
			// Any element with a C code of R, C, L, # or * switches IsReal on for the whole scan.
			for(Compin elem : Fbag.elementdata){	//check if any component uses the real model
				if(elem.C == 'R' || elem.C == 'C' || elem.C == 'L' ||
				   elem.C == '#' || elem.C == '*' ){
						   IsReal = true;
				}
			}

			for(p=1; p<=Xshift+gridH*20-Xshift; p++){
				Ffact = ((double)p/(Xshift+gridH*20-Xshift));
				F = (SFbag.F1*SFbag.Fmtip+Ffact*(SFbag.F2*SFbag.Fmtip-SFbag.F1*SFbag.Fmtip));

				double[][] Zbladder	= new double[SFbag.Order/4][2];
				double[][] Zbser	= new double[SFbag.Order/4][2];
				double[][] Zbpar	= new double[SFbag.Order/4][2];
				// TotalPL and TotalPR are summed with +=, which relies on their being newly
				// allocated for each column.
				double[] TotalPL  = new double[2];
				double[][] U2tot = new double[SFbag.Order/4+1][2];
				double[] NFC2     = new double[2];
				int islast1=0;
				double[][] Zaladder	= new double[SFbag.Order/4][2];
				double[][] Zaser	= new double[SFbag.Order/4][2];
				double[][] Zapr	= new double[SFbag.Order/4][2];
				double[] TotalPR  = new double[2];
				double[][] U1tot = new double[SFbag.Order/4+1][2];
				double[] NCFF     = new double[2];
				int islast2=0;

				double[] NFC      = new double[2];
				double[] temp1    = new double[2];
				double[] temp2    = new double[2];
				
				// i is the last stage index, used by the superimpedance test.
				int i=SFbag.Order/4-1;								//last stage index
				// Zbladder is built from the source end. Stage 0 is Cbh[0] plus Cbv[0], in
				// parallel with Cbv[1]. Each middle stage adds Cbh[w] in series and Cbv[w+1] in
				// parallel, and the last stage adds only Cbh. Reading Cbv[1] at w = 0 needs at
				// least two stages per branch.
				for(int w=0; w<SFbag.Order/4; w++){				//B ladder seen from the source side
					if(w==0){
						Zbladder[0][0]=(ZPcalc(EleImp(Cbh[0],F)[0]+EleImp(Cbv[0],F)[0],EleImp(Cbh[0],F)[1]+EleImp(Cbv[0],F)[1],EleImp(Cbv[1],F)[0],EleImp(Cbv[1],F)[1])[0]);
						Zbladder[0][1]=(ZPcalc(EleImp(Cbh[0],F)[0]+EleImp(Cbv[0],F)[0],EleImp(Cbh[0],F)[1]+EleImp(Cbv[0],F)[1],EleImp(Cbv[1],F)[0],EleImp(Cbv[1],F)[1])[1]);
					}else if(w<SFbag.Order/4-1){
						Zbladder[w][0]=(ZPcalc(EleImp(Cbh[w],F)[0]+Zbladder[w-1][0],EleImp(Cbh[w],F)[1]+Zbladder[w-1][1],EleImp(Cbv[w+1],F)[0],EleImp(Cbv[w+1],F)[1])[0]);
						Zbladder[w][1]=(ZPcalc(EleImp(Cbh[w],F)[0]+Zbladder[w-1][0],EleImp(Cbh[w],F)[1]+Zbladder[w-1][1],EleImp(Cbv[w+1],F)[0],EleImp(Cbv[w+1],F)[1])[1]);
					}else if(w==SFbag.Order/4-1){
						Zbladder[w][0]=(EleImp(Cbh[w],F)[0]+Zbladder[w-1][0]);
						Zbladder[w][1]=(EleImp(Cbh[w],F)[1]+Zbladder[w-1][1]);
					}
				}
				// Same construction for the A branch.
				for(int w=0; w<SFbag.Order/4; w++){				//A ladder seen from the source side
					if(w==0){
						Zaladder[0][0]=(ZPcalc(EleImp(Cah[0],F)[0]+EleImp(Cav[0],F)[0],EleImp(Cah[0],F)[1]+EleImp(Cav[0],F)[1],EleImp(Cav[1],F)[0],EleImp(Cav[1],F)[1])[0]);
						Zaladder[0][1]=(ZPcalc(EleImp(Cah[0],F)[0]+EleImp(Cav[0],F)[0],EleImp(Cah[0],F)[1]+EleImp(Cav[0],F)[1],EleImp(Cav[1],F)[0],EleImp(Cav[1],F)[1])[1]);
					}else if(w<SFbag.Order/4-1){
						Zaladder[w][0]=(ZPcalc(EleImp(Cah[w],F)[0]+Zaladder[w-1][0],EleImp(Cah[w],F)[1]+Zaladder[w-1][1],EleImp(Cav[w+1],F)[0],EleImp(Cav[w+1],F)[1])[0]);
						Zaladder[w][1]=(ZPcalc(EleImp(Cah[w],F)[0]+Zaladder[w-1][0],EleImp(Cah[w],F)[1]+Zaladder[w-1][1],EleImp(Cav[w+1],F)[0],EleImp(Cav[w+1],F)[1])[1]);
					}else if(w==SFbag.Order/4-1){
						Zaladder[w][0]=(EleImp(Cah[w],F)[0]+Zaladder[w-1][0]);
						Zaladder[w][1]=(EleImp(Cah[w],F)[1]+Zaladder[w-1][1]);
					}
				}

				// Without model elements, each branch is first folded with a 1E15-ohm resistive
				// end, and temp1 keeps the two open-ended input impedances in parallel. This has
				// to come before the loaded folds below, which overwrite Zbser, Zbpar, Zaser and
				// Zapr.
				if(!IsReal){								//open output: very high termination
					for(int w=SFbag.Order/4-1; w>-1; w--){
						if(w==SFbag.Order/4-1){
							Zbser[w][0]=(EleImp(Cbh[w],F)[0]+1E15);
							Zbser[w][1]=(EleImp(Cbh[w],F)[1]+0);
						}else{
							Zbser[w][0]=(EleImp(Cbh[w],F)[0]+Zbpar[w+1][0]);
							Zbser[w][1]=(EleImp(Cbh[w],F)[1]+Zbpar[w+1][1]);
						}
						Zbpar[w][0]=(ZPcalc(EleImp(Cbv[w],F)[0],EleImp(Cbv[w],F)[1],Zbser[w][0],Zbser[w][1] )[0]);
						Zbpar[w][1]=(ZPcalc(EleImp(Cbv[w],F)[0],EleImp(Cbv[w],F)[1],Zbser[w][0],Zbser[w][1] )[1]);
					}
					for(int w=SFbag.Order/4-1; w>-1; w--){
						if(w==SFbag.Order/4-1){
							Zaser[w][0]=(EleImp(Cah[w],F)[0]+1E15);
							Zaser[w][1]=(EleImp(Cah[w],F)[1]+0);
						}else{
							Zaser[w][0]=(EleImp(Cah[w],F)[0]+Zapr[w+1][0]);
							Zaser[w][1]=(EleImp(Cah[w],F)[1]+Zapr[w+1][1]);
						}
						Zapr[w][0]=(ZPcalc(EleImp(Cav[w],F)[0],EleImp(Cav[w],F)[1],Zaser[w][0],Zaser[w][1] )[0]);
						Zapr[w][1]=(ZPcalc(EleImp(Cav[w],F)[0],EleImp(Cav[w],F)[1],Zaser[w][0],Zaser[w][1] )[1]);
					}
					temp1[0]=(ZPcalc(Zapr[0][0],Zapr[0][1],Zbpar[0][0],Zbpar[0][1])[0]);
					temp1[1]=(ZPcalc(Zapr[0][0],Zapr[0][1],Zbpar[0][0],Zbpar[0][1])[1]);
				}
				// Fold each branch again with Ci at its end, in the same way as layout A.
				for(int w=SFbag.Order/4-1; w>-1; w--){		//loaded B branch
					if(w==SFbag.Order/4-1){
						Zbser[w][0]=(EleImp(Cbh[w],F)[0]+EleImp(Ci,F)[0]);
						Zbser[w][1]=(EleImp(Cbh[w],F)[1]+EleImp(Ci,F)[1]);
					}else{
						Zbser[w][0]=(EleImp(Cbh[w],F)[0]+Zbpar[w+1][0]);
						Zbser[w][1]=(EleImp(Cbh[w],F)[1]+Zbpar[w+1][1]);
					}
					Zbpar[w][0]=(ZPcalc(EleImp(Cbv[w],F)[0],EleImp(Cbv[w],F)[1],Zbser[w][0],Zbser[w][1] )[0]);
					Zbpar[w][1]=(ZPcalc(EleImp(Cbv[w],F)[0],EleImp(Cbv[w],F)[1],Zbser[w][0],Zbser[w][1] )[1]);
				}
				for(int w=SFbag.Order/4-1; w>-1; w--){		//loaded A branch
					if(w==SFbag.Order/4-1){
						Zaser[w][0]=(EleImp(Cah[w],F)[0]+EleImp(Ci,F)[0]);
						Zaser[w][1]=(EleImp(Cah[w],F)[1]+EleImp(Ci,F)[1]);
					}else{
						Zaser[w][0]=(EleImp(Cah[w],F)[0]+Zapr[w+1][0]);
						Zaser[w][1]=(EleImp(Cah[w],F)[1]+Zapr[w+1][1]);
					}
					Zapr[w][0]=(ZPcalc(EleImp(Cav[w],F)[0],EleImp(Cav[w],F)[1],Zaser[w][0],Zaser[w][1] )[0]);
					Zapr[w][1]=(ZPcalc(EleImp(Cav[w],F)[0],EleImp(Cav[w],F)[1],Zaser[w][0],Zaser[w][1] )[1]);
				}
				//compute input impedance
				if(IsReal){
					NFC[0]=(ZPcalc(Zapr[0][0],Zapr[0][1],Zbpar[0][0],Zbpar[0][1])[0]);
					NFC[1]=(ZPcalc(Zapr[0][0],Zapr[0][1],Zbpar[0][0],Zbpar[0][1])[1]);
				}else{
					for(int w=SFbag.Order/4-1; w>-1; w--){
						TotalPL[0]+=EleImp(Cbh[w],F)[0];
						TotalPL[1]+=EleImp(Cbh[w],F)[1];
					}

					for(int w=SFbag.Order/4-1; w>-1; w--){
						TotalPR[0]+=EleImp(Cah[w],F)[0];
						TotalPR[1]+=EleImp(Cah[w],F)[1];
					}
					temp2[0] = (ZPcalc(TotalPR[0],TotalPR[1],TotalPL[0],TotalPL[1])[0]);
					temp2[1] = (ZPcalc(TotalPR[0],TotalPR[1],TotalPL[0],TotalPL[1])[1]);
					TotalPR[0]=(temp2[0]+EleImp(Ci,F)[0]);
					TotalPR[1]=(temp2[1]+EleImp(Ci,F)[1]);
					NFC[0] = (ZPcalc(temp1[0],temp1[1],TotalPR[0],TotalPR[1])[0]);
					NFC[1] = (ZPcalc(temp1[0],temp1[1],TotalPR[0],TotalPR[1])[1]);
				}

				// Both branches start from the same input node voltage. U2calc returns o*b/(a+b),
				// so this is Uin split between Cs and NFC; with Cs equal to NFC, Uin 1 gives 0.5.
				U2tot[0][0]=(U2calc(Uin,0,EleImp(Cs,F)[0],EleImp(Cs,F)[1],NFC[0],NFC[1])[0]);
				U2tot[0][1]=(U2calc(Uin,0,EleImp(Cs,F)[0],EleImp(Cs,F)[1],NFC[0],NFC[1])[1]);
				U1tot[0][0]=(U2calc(Uin,0,EleImp(Cs,F)[0],EleImp(Cs,F)[1],NFC[0],NFC[1])[0]);
				U1tot[0][1]=(U2calc(Uin,0,EleImp(Cs,F)[0],EleImp(Cs,F)[1],NFC[0],NFC[1])[1]);
				// Each branch's node voltages cascade as in layout A, ending on Ci.
				for(int w=1; w<=SFbag.Order/4; w++){	//cascade voltages
					if(w<SFbag.Order/4){
						U2tot[w][0]=(U2Scalc(U2tot[w-1][0],U2tot[w-1][1],Zbser[w-1][0],Zbser[w-1][1],Zbpar[w][0],Zbpar[w][1])[0]);
						U2tot[w][1]=(U2Scalc(U2tot[w-1][0],U2tot[w-1][1],Zbser[w-1][0],Zbser[w-1][1],Zbpar[w][0],Zbpar[w][1])[1]);
					}else if(w==SFbag.Order/4){
						U2tot[w][0]=(U2Scalc(U2tot[w-1][0],U2tot[w-1][1],Zbser[w-1][0],Zbser[w-1][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[0]);
						U2tot[w][1]=(U2Scalc(U2tot[w-1][0],U2tot[w-1][1],Zbser[w-1][0],Zbser[w-1][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[1]);
					}
				}
				for(int w=1; w<=SFbag.Order/4; w++){	//cascade voltages
					if(w<SFbag.Order/4){
						U1tot[w][0]=(U2Scalc(U1tot[w-1][0],U1tot[w-1][1],Zaser[w-1][0],Zaser[w-1][1],Zapr[w][0],Zapr[w][1])[0]);
						U1tot[w][1]=(U2Scalc(U1tot[w-1][0],U1tot[w-1][1],Zaser[w-1][0],Zaser[w-1][1],Zapr[w][0],Zapr[w][1])[1]);
					}else if(w==SFbag.Order/4){
						U1tot[w][0]=(U2Scalc(U1tot[w-1][0],U1tot[w-1][1],Zaser[w-1][0],Zaser[w-1][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[0]);
						U1tot[w][1]=(U2Scalc(U1tot[w-1][0],U1tot[w-1][1],Zaser[w-1][0],Zaser[w-1][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[1]);
					}
				}

				// Z1calc returns b*(o-a)/a: the series impedance that drops a branch's input
				// voltage o to its end voltage a across load b. For example, o 1, a 0.5 and b 50
				// ohm give 50 ohm. The B and A results are then combined in parallel into NCFF.
				NFC2[0]=(Z1calc(U2tot[0][0],U2tot[0][1],U2tot[SFbag.Order/4][0],U2tot[SFbag.Order/4][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[0]);
				NFC2[1]=(Z1calc(U2tot[0][0],U2tot[0][1],U2tot[SFbag.Order/4][0],U2tot[SFbag.Order/4][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[1]);

				NCFF[0]=(Z1calc(U1tot[0][0],U1tot[0][1],U1tot[SFbag.Order/4][0],U1tot[SFbag.Order/4][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[0]);
				NCFF[1]=(Z1calc(U1tot[0][0],U1tot[0][1],U1tot[SFbag.Order/4][0],U1tot[SFbag.Order/4][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[1]);
				NCFF=ZPcalc(NCFF[0],NCFF[1],NFC2[0],NFC2[1]);


				//superimpedance check
				if(Math.sqrt((Zbpar[0][0]*Zbpar[0][0])+(Zbpar[0][1]*Zbpar[0][1]))
					>SFbag.Zsuper*Math.sqrt((Zbladder[i][0]*Zbladder[i][0])+(Zbladder[i][1]*Zbladder[i][1]))){
					// Superimpedance for branch B is reached when |Zbpar[0]| exceeds SFbag.Zsuper
					// times |Zbladder[i]|. The output load is then that ladder in parallel with
					// Ci.
					temp2[0]=(ZPcalc(Zbladder[i][0],Zbladder[i][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[0]);
					temp2[1]=(ZPcalc(Zbladder[i][0],Zbladder[i][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[1]);
					islast1=1;
				}
				// The same test for branch A; if both tests fire, this one overwrites temp2 first.
				if(Math.sqrt((Zapr[0][0]*Zapr[0][0])+(Zapr[0][1]*Zapr[0][1]))
					>SFbag.Zsuper*Math.sqrt((Zaladder[i][0]*Zaladder[i][0])+(Zaladder[i][1]*Zaladder[i][1]))){
					temp2[0]=(ZPcalc(Zaladder[i][0],Zaladder[i][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[0]);
					temp2[1]=(ZPcalc(Zaladder[i][0],Zaladder[i][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[1]);
					islast2=1;
				}
				// When both branches are flagged, the two ladders are put in parallel before Ci,
				// replacing whatever temp2 held.
				if(islast1!=0 && islast2!=0){
					temp1[0]=(ZPcalc(Zbladder[i][0],Zbladder[i][1],Zaladder[i][0],Zaladder[i][1])[0]);
					temp1[1]=(ZPcalc(Zbladder[i][0],Zbladder[i][1],Zaladder[i][0],Zaladder[i][1])[1]);
					temp2[0]=(ZPcalc(temp1[0],temp1[1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[0]);
					temp2[1]=(ZPcalc(temp1[0],temp1[1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[1]);
				}
				
				// The output is the input node voltage split between the combined series impedance
				// NCFF and the load, which is Ci or, in a superimpedance column, temp2.
				if(islast1==0 && islast2==0){
					U1tot[SFbag.Order/4][0]=(U2calc(U1tot[0][0],U1tot[0][1],NCFF[0],NCFF[1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[0]);
					U1tot[SFbag.Order/4][1]=(U2calc(U1tot[0][0],U1tot[0][1],NCFF[0],NCFF[1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[1]);
				}else{
					U1tot[SFbag.Order/4][0]=(U2calc(U1tot[0][0],U1tot[0][1],NCFF[0],NCFF[1],temp2[0],temp2[1])[0]);
					U1tot[SFbag.Order/4][1]=(U2calc(U1tot[0][0],U1tot[0][1],NCFF[0],NCFF[1],temp2[0],temp2[1])[1]);
				}
				Uout = Math.sqrt((U1tot[SFbag.Order/4][0]*U1tot[SFbag.Order/4][0])+(U1tot[SFbag.Order/4][1]*U1tot[SFbag.Order/4][1]));
				
				if(p==1 || Uout>Upeak)Upeak=Uout;	//save max peak voltage of this scan
				
				if(p==1){		//init for every scan
					IsCut1 = false;
					IsCut2 = false;
				}
				if(!SFbag.IsCutoff){	//skip cutoff markers when they are not shown
					IsCut1 = true;
					IsCut2 = true;
				}
				
				Pout = Math.atan2(U1tot[SFbag.Order/4][1],U1tot[SFbag.Order/4][0]);	//U2 phase
				Pout = ((Pout*180)/Math.PI);											//rad to deg
				// Zout is the magnitude of NFC, the input impedance chosen above.
				Zout = Math.sqrt((NFC[0]*NFC[0])+(NFC[1]*NFC[1]));
				
				Ufact = (Uout /SFbag.U);
				if(Ufact>1.2)Ufact=1.2;		//y-axis range limit
				if(Ufact<0)Ufact=0;
				Zfact = (Zout/(SFbag.Z*SFbag.Zmtip*2));
				if(Zfact>1.2)Zfact=1.2;		//y-axis range limit
				if(Zfact<0)Zfact=0;
				Pfact = Pout/180;
				

				//phase
				if(SFbag.IsPhase && p>1){
					g.setColor(rgbPHASE);
					g.drawLine(Xline,Yline1,p+Xshift,(int)Math.round(Ybase-gridV*10-(Pfact*gridV*10)));
				}
				//Zo
				g.setColor(rgbIMPEDANCE);
				if(p>1)g.drawLine(Xline,Yline2,p+Xshift,(int)Math.round(Ybase-(Zfact*gridV*20)));
				//U2
				if(islast1!=0 || islast2!=0){	//superimpedance
					if(scount<15){
						g.setColor(rgbVOLTAGE);
					}else{
						g.setColor(rgbSUPERZ);
					}

					if(p>1)g.drawLine(Xline,Yline3,p+Xshift,(int)Math.round(Ybase-(Ufact*gridV*20)));
					scount2 = 0;
				}else{						//normal impedance
					// scount2 below 3 keeps the blink for three normal columns after a
					// superimpedance one. The count then alternates between 10 and 11, so later
					// columns stay plain.
					if(scount2 < 3){		//keep blinking a few samples after a superimpedance
						if(scount<15){
							g.setColor(rgbVOLTAGE);
						}else{
							g.setColor(rgbSUPERZ);
						}
						if(p>1)g.drawLine(Xline,Yline3,p+Xshift,(int)Math.round(Ybase-(Ufact*gridV*20)));
					}else{
						g.setColor(rgbVOLTAGE);
						if(p>1)g.drawLine(Xline,Yline3,p+Xshift,(int)Math.round(Ybase-(Ufact*gridV*20)));
					}
					if(scount2 > 10){
						scount2 = 10;
					}else{
						scount2++;
					}
				}
				
				//-3dB
				g.setColor(SFbag.rgbOTHERFREQ);
				if(p>2 && !IsCut1)if(Uout>Usample && Uout>Umax/Math.sqrt(2)){	//scan from below the -3dB
					g.drawLine(Xline-5,Yline3,Xline+5,Yline3);	//plot the marker -3dB
					g.drawLine(Xline,Yline3-5,Xline,Yline3+5);	//of the sample just overcome
					g.drawOval(Xline-5,Yline3-5,10,10);
					IsCut1 = true;
				}
				if(p>2 && !IsCut2)if(Uout<Usample && Uout<Umax/Math.sqrt(2)){	//scan from above the -3dB
					g.drawLine(Xline-5,Yline3,Xline+5,Yline3);	//plot the marker -3dB
					g.drawLine(Xline,Yline3-5,Xline,Yline3+5);	//of the sample just dropped
					g.drawOval(Xline-5,Yline3-5,10,10);
					IsCut2 = true;
				}
								//ATTENUATIONS
				if(SFbag.IsAtten){					//attenuation labels enabled
					if(p>Xshift+gridH*atten-Xshift){				//once per grid column
						if(atten==0){				//first point
							g.drawString(String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB",Xshift+gridH*atten+4,Ybase-gridV*2*atten-4);
						}else if(atten<11){
							g.drawString(String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB",Xshift+gridH*atten-10,Ybase-gridV*2*atten-7);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*atten-20,Xshift+gridH*atten,Ybase-gridV*2*atten-40);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*atten+10,Xshift+gridH*atten,Ybase-gridV*2*atten+30);
						}else if(atten>10 && atten<20){
							g.drawString(String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB",Xshift+gridH*atten-10,Ybase-gridV*2*attenrow-7);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*attenrow-20,Xshift+gridH*atten,Ybase-gridV*2*attenrow-40);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*attenrow+10,Xshift+gridH*atten,Ybase-gridV*2*attenrow+30);
							attenrow--;
						}
						atten++;
					}else if (p==Xshift+gridH*20-Xshift-1){		//last point
						String GO=String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB";
						g.drawString(GO,Xshift+gridH*20-(GO.length()*6)-3,Ybase-17);	//atten. max amplitude
					}
				}
				
				Yline1 = (int)Math.round(Ybase-gridV*10-(Pfact*gridV*10));
				Yline2 = (int)Math.round(Ybase-(Zfact*gridV*20));
				Yline3 = (int)Math.round(Ybase-(Ufact*gridV*20));
				Xline=p+Xshift;						//store draw position and values
				Usample=Uout;
				// scount advances once per column and wraps after 21, a 22-column cycle of 15
				// plain and 7 blink columns. It persists across paints, so the blink phase shifts
				// between repaints.
				if(scount>20){
					scount = 0;
				}else{
					scount++;
				}
			}
		}
		
	
		// Layout C: a B branch and an A branch of SFbag.Order/6 stages each feed a middle section
		// of the same length that ends on Ci. The middle section's input impedance Zc3[0] replaces
		// Ci as the load of both branches.
		if(SFbag.Ftype == 'C' && !ExteriorWin.IsDrag){	//DERIVED
			int atten = 0;
			int attenrow=9;
			g.setFont(new Font("SansSerif", Font.BOLD,10));
			Compin[] Cbh, Cbv;
			Compin[] Cah, Cav;
			Compin[] Cch, Ccv;
			Cch = new Compin[SFbag.Order/6];
			Ccv = new Compin[SFbag.Order/6];
			Cbh = new Compin[SFbag.Order/6];
			Cbv = new Compin[SFbag.Order/6];
			Cah = new Compin[SFbag.Order/6];
			Cav = new Compin[SFbag.Order/6];
			Compin Cs = new Compin();
			Compin Ci = new Compin();
			byte a=0,b=0;
			// Middle-section elements and the load are collected first; the counters a and b are
			// reused and reset to 0 before each later pass.
			for(Compin elem : Fbag.elementdata){	//derived middle section
				if(elem.E.indexOf("PM")   !=-1){
					Cch[b] = elem;
					a++;
				}
				if(elem.E.indexOf("C") != -1 && elem.E.indexOf("h") != -1){	//Ct orizzontali
					Cch[a] = elem;
					a++;
				}
				if(elem.E.indexOf("C") != -1 && elem.E.indexOf("v") != -1){	//Ct verticali
					Ccv[b] = elem;
					b++;
				}
				if(elem.E.indexOf("PE")   !=-1){	//carico
					Ci = elem;
				}
			}
			a=0; b=0;
			for(Compin elem : Fbag.elementdata){	//rami B
				if(elem.E.indexOf("B") != -1 && elem.E.indexOf("h") != -1){	//Ct orizzontali
					Cbh[a] = elem;
					a++;
				}
				if(elem.E.indexOf("GS")   !=-1){
					Cbv[b] = elem;
					b++;
				}
				if(elem.E.indexOf("B") != -1 && elem.E.indexOf("v") != -1){	//Ct verticali
					Cbv[b] = elem;
					b++;
				}
				if(elem.E.indexOf("GE")   !=-1){
					Cbv[b] = elem;
					b++;
				}
				if(elem.E.indexOf("QS")  !=-1){	//sorgente
					Cs = elem;
				}
				if(elem.E.indexOf("UG-")  !=-1){	//tensione d'ingresso
					Uin = elem.Uin;
				}
			}

			a=0; b=0;
			for(Compin elem : Fbag.elementdata){	//rami A
				if(elem.E.indexOf("A") != -1 && elem.E.indexOf("h") != -1){	//Ct orizzontali
					Cah[a] = elem;
					a++;
				}
				if(elem.E.indexOf("A") != -1 && elem.E.indexOf("v") != -1){	//Ct verticali
					Cav[b] = elem;
					b++;
				}
			}
			
			
			IsReal=false;
			for(Compin elem : Fbag.elementdata){	//check if any component uses the real model
				if(elem.C == 'R' || elem.C == 'C' || elem.C == 'L' ||
				   elem.C == '#' || elem.C == '*' ){
						   IsReal = true;
				}
			}

			for(p=1; p<=Xshift+gridH*20-Xshift; p++){
				Ffact = ((double)p/(Xshift+gridH*20-Xshift));
				F = (SFbag.F1*SFbag.Fmtip+Ffact*(SFbag.F2*SFbag.Fmtip-SFbag.F1*SFbag.Fmtip));

				double[][] Zc2	= new double[SFbag.Order/6][2];
				double[][] Zc3	= new double[SFbag.Order/6][2];

				// Fold the middle section from the load back, as in layout A, so that Zc3[0]
				// becomes its input impedance.
				for(s=SFbag.Order/6-1; s>-1; s--){
					if(s==SFbag.Order/6-1){							//last element
						Zc2[s][0] = (EleImp(Cch[s],F)[0]+EleImp(Ci,F)[0]);	//sum pure hz drops
						Zc2[s][1] = (EleImp(Cch[s],F)[1]+EleImp(Ci,F)[1]);
					}else{											//previous elements
						Zc2[s][0] = (EleImp(Cch[s],F)[0]+Zc3[s+1][0]);	//hz and parallel above
						Zc2[s][1] = (EleImp(Cch[s],F)[1]+Zc3[s+1][1]);
					}
					Zc3[s][0] = (ZPcalc( EleImp(Ccv[s],F)[0], EleImp(Ccv[s],F)[1],Zc2[s][0],Zc2[s][1] )[0]);
					Zc3[s][1] = (ZPcalc( EleImp(Ccv[s],F)[0], EleImp(Ccv[s],F)[1],Zc2[s][0],Zc2[s][1] )[1]);
				}

				double[][] Zbladder	= new double[SFbag.Order/6][2];
				double[][] Zbser	= new double[SFbag.Order/6][2];
				double[][] Zbpar	= new double[SFbag.Order/6][2];
				double[] TotalBA  = new double[2];
				double[][] UBAtot = new double[SFbag.Order/6+1][2];
				double[] NFC2     = new double[2];
				int islast1=0;
				double[][] Zaladder	= new double[SFbag.Order/6][2];
				double[][] Zaser	= new double[SFbag.Order/6][2];
				double[][] Zapr	= new double[SFbag.Order/6][2];
				double[] TotalCA  = new double[2];
				double[][] UCAtot = new double[SFbag.Order/6+1][2];
				double[] NCFF     = new double[2];
				int islast2=0;
				
				double[] NFC      = new double[2];
				double[] temp1    = new double[2];
				double[] temp2    = new double[2];
				
				int i=SFbag.Order/6-1;								//last stage index
				// Source-side ladders are built as in layout B, and again need at least two stages
				// per branch.
				for(int w=0; w<SFbag.Order/6; w++){				//B ladder seen from the source side
					if(w==0){
						Zbladder[0][0]=(ZPcalc(EleImp(Cbh[0],F)[0]+EleImp(Cbv[0],F)[0],EleImp(Cbh[0],F)[1]+EleImp(Cbv[0],F)[1],EleImp(Cbv[1],F)[0],EleImp(Cbv[1],F)[1])[0]);
						Zbladder[0][1]=(ZPcalc(EleImp(Cbh[0],F)[0]+EleImp(Cbv[0],F)[0],EleImp(Cbh[0],F)[1]+EleImp(Cbv[0],F)[1],EleImp(Cbv[1],F)[0],EleImp(Cbv[1],F)[1])[1]);
					}else if(w<SFbag.Order/6-1){
						Zbladder[w][0]=(ZPcalc(EleImp(Cbh[w],F)[0]+Zbladder[w-1][0],EleImp(Cbh[w],F)[1]+Zbladder[w-1][1],EleImp(Cbv[w+1],F)[0],EleImp(Cbv[w+1],F)[1])[0]);
						Zbladder[w][1]=(ZPcalc(EleImp(Cbh[w],F)[0]+Zbladder[w-1][0],EleImp(Cbh[w],F)[1]+Zbladder[w-1][1],EleImp(Cbv[w+1],F)[0],EleImp(Cbv[w+1],F)[1])[1]);
					}else if(w==SFbag.Order/6-1){
						Zbladder[w][0]=(EleImp(Cbh[w],F)[0]+Zbladder[w-1][0]);
						Zbladder[w][1]=(EleImp(Cbh[w],F)[1]+Zbladder[w-1][1]);
					}
				}
				for(int w=0; w<SFbag.Order/6; w++){				//A ladder seen from the source side
					if(w==0){
						Zaladder[0][0]=(ZPcalc(EleImp(Cah[0],F)[0]+EleImp(Cav[0],F)[0],EleImp(Cah[0],F)[1]+EleImp(Cav[0],F)[1],EleImp(Cav[1],F)[0],EleImp(Cav[1],F)[1])[0]);
						Zaladder[0][1]=(ZPcalc(EleImp(Cah[0],F)[0]+EleImp(Cav[0],F)[0],EleImp(Cah[0],F)[1]+EleImp(Cav[0],F)[1],EleImp(Cav[1],F)[0],EleImp(Cav[1],F)[1])[1]);
					}else if(w<SFbag.Order/6-1){
						Zaladder[w][0]=(ZPcalc(EleImp(Cah[w],F)[0]+Zaladder[w-1][0],EleImp(Cah[w],F)[1]+Zaladder[w-1][1],EleImp(Cav[w+1],F)[0],EleImp(Cav[w+1],F)[1])[0]);
						Zaladder[w][1]=(ZPcalc(EleImp(Cah[w],F)[0]+Zaladder[w-1][0],EleImp(Cah[w],F)[1]+Zaladder[w-1][1],EleImp(Cav[w+1],F)[0],EleImp(Cav[w+1],F)[1])[1]);
					}else if(w==SFbag.Order/6-1){
						Zaladder[w][0]=(EleImp(Cah[w],F)[0]+Zaladder[w-1][0]);
						Zaladder[w][1]=(EleImp(Cah[w],F)[1]+Zaladder[w-1][1]);
					}
				}

				// Open-output fold and temp1, as in layout B, computed before the loaded folds
				// below overwrite the same arrays.
				if(!IsReal){								//open output: very high termination
					for(int w=SFbag.Order/6-1; w>-1; w--){
						if(w==SFbag.Order/6-1){
							Zbser[w][0]=(EleImp(Cbh[w],F)[0]+1E15);
							Zbser[w][1]=(EleImp(Cbh[w],F)[1]+0);
						}else{
							Zbser[w][0]=(EleImp(Cbh[w],F)[0]+Zbpar[w+1][0]);
							Zbser[w][1]=(EleImp(Cbh[w],F)[1]+Zbpar[w+1][1]);
						}
						Zbpar[w][0]=(ZPcalc(EleImp(Cbv[w],F)[0],EleImp(Cbv[w],F)[1],Zbser[w][0],Zbser[w][1] )[0]);
						Zbpar[w][1]=(ZPcalc(EleImp(Cbv[w],F)[0],EleImp(Cbv[w],F)[1],Zbser[w][0],Zbser[w][1] )[1]);
					}
					for(int w=SFbag.Order/6-1; w>-1; w--){
						if(w==SFbag.Order/6-1){
							Zaser[w][0]=(EleImp(Cah[w],F)[0]+1E15);
							Zaser[w][1]=(EleImp(Cah[w],F)[1]+0);
						}else{
							Zaser[w][0]=(EleImp(Cah[w],F)[0]+Zapr[w+1][0]);
							Zaser[w][1]=(EleImp(Cah[w],F)[1]+Zapr[w+1][1]);
						}
						Zapr[w][0]=(ZPcalc(EleImp(Cav[w],F)[0],EleImp(Cav[w],F)[1],Zaser[w][0],Zaser[w][1] )[0]);
						Zapr[w][1]=(ZPcalc(EleImp(Cav[w],F)[0],EleImp(Cav[w],F)[1],Zaser[w][0],Zaser[w][1] )[1]);
					}
					temp1[0]=(ZPcalc(Zapr[0][0],Zapr[0][1],Zbpar[0][0],Zbpar[0][1])[0]);
					temp1[1]=(ZPcalc(Zapr[0][0],Zapr[0][1],Zbpar[0][0],Zbpar[0][1])[1]);
				}
				// Both branches are folded with Zc3[0] at their end instead of Ci.
				for(int w=SFbag.Order/6-1; w>-1; w--){		//B branch loaded by the middle section
					if(w==SFbag.Order/6-1){
						Zbser[w][0]=(EleImp(Cbh[w],F)[0]+Zc3[0][0]);
						Zbser[w][1]=(EleImp(Cbh[w],F)[1]+Zc3[0][1]);
					}else{
						Zbser[w][0]=(EleImp(Cbh[w],F)[0]+Zbpar[w+1][0]);
						Zbser[w][1]=(EleImp(Cbh[w],F)[1]+Zbpar[w+1][1]);
					}
					Zbpar[w][0]=(ZPcalc(EleImp(Cbv[w],F)[0],EleImp(Cbv[w],F)[1],Zbser[w][0],Zbser[w][1] )[0]);
					Zbpar[w][1]=(ZPcalc(EleImp(Cbv[w],F)[0],EleImp(Cbv[w],F)[1],Zbser[w][0],Zbser[w][1] )[1]);
				}
				for(int w=SFbag.Order/6-1; w>-1; w--){		//A branch loaded by the middle section
					if(w==SFbag.Order/6-1){
						Zaser[w][0]=(EleImp(Cah[w],F)[0]+Zc3[0][0]);
						Zaser[w][1]=(EleImp(Cah[w],F)[1]+Zc3[0][1]);
					}else{
						Zaser[w][0]=(EleImp(Cah[w],F)[0]+Zapr[w+1][0]);
						Zaser[w][1]=(EleImp(Cah[w],F)[1]+Zapr[w+1][1]);
					}
					Zapr[w][0]=(ZPcalc(EleImp(Cav[w],F)[0],EleImp(Cav[w],F)[1],Zaser[w][0],Zaser[w][1] )[0]);
					Zapr[w][1]=(ZPcalc(EleImp(Cav[w],F)[0],EleImp(Cav[w],F)[1],Zaser[w][0],Zaser[w][1] )[1]);
				}
				//compute input impedance

				if(IsReal){
					NFC[0]=(ZPcalc(Zapr[0][0],Zapr[0][1],Zbpar[0][0],Zbpar[0][1])[0]);
					NFC[1]=(ZPcalc(Zapr[0][0],Zapr[0][1],Zbpar[0][0],Zbpar[0][1])[1]);
				}else{
					for(int w=SFbag.Order/6-1; w>-1; w--){
						TotalBA[0]+=EleImp(Cbh[w],F)[0];
						TotalBA[1]+=EleImp(Cbh[w],F)[1];
					}

					for(int w=SFbag.Order/6-1; w>-1; w--){
						TotalCA[0]+=EleImp(Cah[w],F)[0];
						TotalCA[1]+=EleImp(Cah[w],F)[1];
					}

					// Same open-output estimate as layout B, with Zc3[0] in place of Ci.
					temp2[0] = (ZPcalc(TotalCA[0],TotalCA[1],TotalBA[0],TotalBA[1])[0]);
					temp2[1] = (ZPcalc(TotalCA[0],TotalCA[1],TotalBA[0],TotalBA[1])[1]);

					TotalCA[0]=temp2[0]+Zc3[0][0];
					TotalCA[1]=temp2[1]+Zc3[0][1];
					NFC[0]=(ZPcalc(temp1[0],temp1[1],TotalCA[0],TotalCA[1])[0]);
					NFC[1]=(ZPcalc(temp1[0],temp1[1],TotalCA[0],TotalCA[1])[1]);
				}
				
				// Both cascades start from the input node voltage, Uin split between Cs and NFC.
				UBAtot[0][0]=(U2calc(Uin,0,EleImp(Cs,F)[0],EleImp(Cs,F)[1],NFC[0],NFC[1])[0]);
				UBAtot[0][1]=(U2calc(Uin,0,EleImp(Cs,F)[0],EleImp(Cs,F)[1],NFC[0],NFC[1])[1]);
				UCAtot[0][0]=(U2calc(Uin,0,EleImp(Cs,F)[0],EleImp(Cs,F)[1],NFC[0],NFC[1])[0]);
				UCAtot[0][1]=(U2calc(Uin,0,EleImp(Cs,F)[0],EleImp(Cs,F)[1],NFC[0],NFC[1])[1]);
				for(int w=1; w<=SFbag.Order/6; w++){	//cascade voltages
					if(w<SFbag.Order/6){
						UBAtot[w][0]=(U2Scalc(UBAtot[w-1][0],UBAtot[w-1][1],Zbser[w-1][0],Zbser[w-1][1],Zbpar[w][0],Zbpar[w][1])[0]);
						UBAtot[w][1]=(U2Scalc(UBAtot[w-1][0],UBAtot[w-1][1],Zbser[w-1][0],Zbser[w-1][1],Zbpar[w][0],Zbpar[w][1])[1]);
					}else if(w==SFbag.Order/6){
						UBAtot[w][0]=(U2Scalc(UBAtot[w-1][0],UBAtot[w-1][1],Zbser[w-1][0],Zbser[w-1][1],Zc3[0][0],Zc3[0][1])[0]);
						UBAtot[w][1]=(U2Scalc(UBAtot[w-1][0],UBAtot[w-1][1],Zbser[w-1][0],Zbser[w-1][1],Zc3[0][0],Zc3[0][1])[1]);
					}
				}
				for(int w=1; w<=SFbag.Order/6; w++){	//cascade voltages
					if(w<SFbag.Order/6){
						UCAtot[w][0]=(U2Scalc(UCAtot[w-1][0],UCAtot[w-1][1],Zaser[w-1][0],Zaser[w-1][1],Zapr[w][0],Zapr[w][1])[0]);
						UCAtot[w][1]=(U2Scalc(UCAtot[w-1][0],UCAtot[w-1][1],Zaser[w-1][0],Zaser[w-1][1],Zapr[w][0],Zapr[w][1])[1]);
					}else if(w==SFbag.Order/6){
						UCAtot[w][0]=(U2Scalc(UCAtot[w-1][0],UCAtot[w-1][1],Zaser[w-1][0],Zaser[w-1][1],Zc3[0][0],Zc3[0][1])[0]);
						UCAtot[w][1]=(U2Scalc(UCAtot[w-1][0],UCAtot[w-1][1],Zaser[w-1][0],Zaser[w-1][1],Zc3[0][0],Zc3[0][1])[1]);
					}
				}

				// Equivalent series impedances of the two branches to their shared end at Zc3[0],
				// then combined in parallel in NCFF.
				NFC2[0]=(Z1calc(UBAtot[0][0],UBAtot[0][1],UBAtot[SFbag.Order/6][0],UBAtot[SFbag.Order/6][1],Zc3[0][0],Zc3[0][1])[0]);
				NFC2[1]=(Z1calc(UBAtot[0][0],UBAtot[0][1],UBAtot[SFbag.Order/6][0],UBAtot[SFbag.Order/6][1],Zc3[0][0],Zc3[0][1])[1]);

				NCFF[0]=(Z1calc(UCAtot[0][0],UCAtot[0][1],UCAtot[SFbag.Order/6][0],UCAtot[SFbag.Order/6][1],Zc3[0][0],Zc3[0][1])[0]);
				NCFF[1]=(Z1calc(UCAtot[0][0],UCAtot[0][1],UCAtot[SFbag.Order/6][0],UCAtot[SFbag.Order/6][1],Zc3[0][0],Zc3[0][1])[1]);
				NCFF=ZPcalc(NCFF[0],NCFF[1],NFC2[0],NFC2[1]);


				//superimpedance check
				if(Math.sqrt((Zbpar[0][0]*Zbpar[0][0])+(Zbpar[0][1]*Zbpar[0][1]))
					>SFbag.Zsuper*Math.sqrt((Zbladder[i][0]*Zbladder[i][0])+(Zbladder[i][1]*Zbladder[i][1]))){
					// Superimpedance substitutes a load in the same way as layout B, with Zc3[0]
					// in place of Ci.
					temp2[0]=(ZPcalc(Zbladder[i][0],Zbladder[i][1],Zc3[0][0],Zc3[0][1])[0]);
					temp2[1]=(ZPcalc(Zbladder[i][0],Zbladder[i][1],Zc3[0][0],Zc3[0][1])[1]);
					islast1=1;
				}
				if(Math.sqrt((Zapr[0][0]*Zapr[0][0])+(Zapr[0][1]*Zapr[0][1]))
					>SFbag.Zsuper*Math.sqrt((Zaladder[i][0]*Zaladder[i][0])+(Zaladder[i][1]*Zaladder[i][1]))){
					temp2[0]=(ZPcalc(Zaladder[i][0],Zaladder[i][1],Zc3[0][0],Zc3[0][1])[0]);
					temp2[1]=(ZPcalc(Zaladder[i][0],Zaladder[i][1],Zc3[0][0],Zc3[0][1])[1]);
					islast2=1;
				}
				
				if(islast1!=0 && islast2!=0){
					temp1[0]=(ZPcalc(Zbladder[i][0],Zbladder[i][1],Zaladder[i][0],Zaladder[i][1])[0]);
					temp1[1]=(ZPcalc(Zbladder[i][0],Zbladder[i][1],Zaladder[i][0],Zaladder[i][1])[1]);
					temp2[0]=(ZPcalc(temp1[0],temp1[1],Zc3[0][0],Zc3[0][1])[0]);
					temp2[1]=(ZPcalc(temp1[0],temp1[1],Zc3[0][0],Zc3[0][1])[1]);
				}

				// The voltage at the middle-section input is the input node voltage split between
				// NCFF and Zc3[0], or temp2 in a superimpedance column. It is written into both
				// UBAtot[0] and UCAtot[0], so from here on UCAtot holds the middle-section cascade
				// instead of the A branch.
				if(islast1==0 && islast2==0){
					UBAtot[0][0]=(U2calc(UCAtot[0][0],UCAtot[0][1],NCFF[0],NCFF[1],Zc3[0][0],Zc3[0][1])[0]);
					UBAtot[0][1]=(U2calc(UCAtot[0][0],UCAtot[0][1],NCFF[0],NCFF[1],Zc3[0][0],Zc3[0][1])[1]);
					UCAtot[0][0]=UBAtot[0][0];
					UCAtot[0][1]=UBAtot[0][1];
				}else{
					UBAtot[0][0]=(U2calc(UCAtot[0][0],UCAtot[0][1],NCFF[0],NCFF[1],temp2[0],temp2[1])[0]);
					UBAtot[0][1]=(U2calc(UCAtot[0][0],UCAtot[0][1],NCFF[0],NCFF[1],temp2[0],temp2[1])[1]);
					UCAtot[0][0]=UBAtot[0][0];
					UCAtot[0][1]=UBAtot[0][1];
				}

				// Cascade through the middle section, with Zc2 as the series path and Zc3 as the
				// shunt, ending on Ci.
				for(int w=1; w<=SFbag.Order/6; w++){	//cascade voltages through the middle section
					if(w<SFbag.Order/6){
						UCAtot[w][0]=(U2Scalc(UCAtot[w-1][0],UCAtot[w-1][1],Zc2[w-1][0],Zc2[w-1][1],Zc3[w][0],Zc3[w][1])[0]);
						UCAtot[w][1]=(U2Scalc(UCAtot[w-1][0],UCAtot[w-1][1],Zc2[w-1][0],Zc2[w-1][1],Zc3[w][0],Zc3[w][1])[1]);
					}else if(w==SFbag.Order/6){
						UCAtot[w][0]=(U2Scalc(UCAtot[w-1][0],UCAtot[w-1][1],Zc2[w-1][0],Zc2[w-1][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[0]);
						UCAtot[w][1]=(U2Scalc(UCAtot[w-1][0],UCAtot[w-1][1],Zc2[w-1][0],Zc2[w-1][1],EleImp(Ci,F)[0],EleImp(Ci,F)[1])[1]);
					}
				}

				Uout = Math.sqrt((UCAtot[SFbag.Order/6][0]*UCAtot[SFbag.Order/6][0])+(UCAtot[SFbag.Order/6][1]*UCAtot[SFbag.Order/6][1]));

				if(p==1 || Uout>Upeak)Upeak=Uout;	//save max peak voltage of this scan
				
				if(p==1){		//init for every scan
					IsCut1 = false;
					IsCut2 = false;
				}
				if(!SFbag.IsCutoff){	//skip cutoff markers when they are not shown
					IsCut1 = true;
					IsCut2 = true;
				}
				
				Pout = Math.atan2(UCAtot[SFbag.Order/6][1],UCAtot[SFbag.Order/6][0]);	//U2 phase
				Pout = ((Pout*180)/Math.PI);											//rad to deg
				Zout = Math.sqrt((NFC[0]*NFC[0])+(NFC[1]*NFC[1]));
				
				Ufact = (Uout /SFbag.U);
				if(Ufact>1.2)Ufact=1.2;		//y-axis range limit
				if(Ufact<0)Ufact=0;
				Zfact = (Zout/(SFbag.Z*SFbag.Zmtip*2));
				if(Zfact>1.2)Zfact=1.2;		//y-axis range limit
				if(Zfact<0)Zfact=0;
				Pfact = Pout/180;
				

				//phase
				if(SFbag.IsPhase && p>1){
					g.setColor(rgbPHASE);
					g.drawLine(Xline,Yline1,p+Xshift,(int)Math.round(Ybase-gridV*10-(Pfact*gridV*10)));
				}
				//Zo
				g.setColor(rgbIMPEDANCE);
				if(p>1)g.drawLine(Xline,Yline2,p+Xshift,(int)Math.round(Ybase-(Zfact*gridV*20)));
				//U2
				if(islast1!=0 || islast2!=0){	//superimpedance
					if(scount<15){
						g.setColor(rgbVOLTAGE);
					}else{
						g.setColor(rgbSUPERZ);
					}

					if(p>1)g.drawLine(Xline,Yline3,p+Xshift,(int)Math.round(Ybase-(Ufact*gridV*20)));
					scount2 = 0;
				}else{						//normal impedance
					if(scount2 < 3){		//keep blinking a few samples after a superimpedance
						if(scount<15){
							g.setColor(rgbVOLTAGE);
						}else{
							g.setColor(rgbSUPERZ);
						}
						if(p>1)g.drawLine(Xline,Yline3,p+Xshift,(int)Math.round(Ybase-(Ufact*gridV*20)));
					}else{
						g.setColor(rgbVOLTAGE);
						if(p>1)g.drawLine(Xline,Yline3,p+Xshift,(int)Math.round(Ybase-(Ufact*gridV*20)));
					}
					if(scount2 > 10){
						scount2 = 10;
					}else{
						scount2++;
					}
				}

				//-3dB
				g.setColor(SFbag.rgbOTHERFREQ);
				if(p>2 && !IsCut1)if(Uout>Usample && Uout>Umax/Math.sqrt(2)){	//scan from below the -3dB
					g.drawLine(Xline-5,Yline3,Xline+5,Yline3);	//plot the marker -3dB
					g.drawLine(Xline,Yline3-5,Xline,Yline3+5);	//of the sample just overcome
					g.drawOval(Xline-5,Yline3-5,10,10);
					IsCut1 = true;
				}
				if(p>2 && !IsCut2)if(Uout<Usample && Uout<Umax/Math.sqrt(2)){	//scan from above the -3dB
					g.drawLine(Xline-5,Yline3,Xline+5,Yline3);	//plot the marker -3dB
					g.drawLine(Xline,Yline3-5,Xline,Yline3+5);	//of the sample just dropped
					g.drawOval(Xline-5,Yline3-5,10,10);
					IsCut2 = true;
				}
								//ATTENUATIONS
				if(SFbag.IsAtten){					//attenuation labels enabled
					if(p>Xshift+gridH*atten-Xshift){				//once per grid column
						if(atten==0){				//first point
							g.drawString(String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB",Xshift+gridH*atten+4,Ybase-gridV*2*atten-4);
						}else if(atten<11){
							g.drawString(String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB",Xshift+gridH*atten-10,Ybase-gridV*2*atten-7);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*atten-20,Xshift+gridH*atten,Ybase-gridV*2*atten-40);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*atten+10,Xshift+gridH*atten,Ybase-gridV*2*atten+30);
						}else if(atten>10 && atten<20){
							g.drawString(String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB",Xshift+gridH*atten-10,Ybase-gridV*2*attenrow-7);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*attenrow-20,Xshift+gridH*atten,Ybase-gridV*2*attenrow-40);
							g.drawLine(Xshift+gridH*atten,Ybase-gridV*2*attenrow+10,Xshift+gridH*atten,Ybase-gridV*2*attenrow+30);
							attenrow--;
						}
						atten++;
					}else if (p==Xshift+gridH*20-Xshift-1){		//last point
						String GO=String.format("%.0f",(20*Math.log10(Uin/Uout)))+"dB";
						g.drawString(GO,Xshift+gridH*20-(GO.length()*6)-3,Ybase-17);	//atten. max amplitude
					}
				}
				
				Yline1 = (int)Math.round(Ybase-gridV*10-(Pfact*gridV*10));
				Yline2 = (int)Math.round(Ybase-(Zfact*gridV*20));
				Yline3 = (int)Math.round(Ybase-(Ufact*gridV*20));
				Xline=p+Xshift;						//store draw position and values
				Usample=Uout;
				if(scount>20){
					scount = 0;
				}else{
					scount++;
				}
			}
		}

		// After a scan, a peak that differs from Umax is stored and a repaint is requested, so the
		// next paint places the -3dB markers against this scan's own peak. An unchanged peak
		// requests nothing more. Double.compare treats two NaN values as equal, so NaN peaks also
		// end the cycle.
		if(!ExteriorWin.IsDrag && Double.compare(Umax,Upeak)!=0){	//the -3dB markers use the whole scan's peak
			Umax=Upeak;
			repaint();
		}
	}

	/**
	 * Returns one element's complex impedance {real, imaginary} at the given frequency, branching
	 * on el.C. The 'r', 'S' and 'B' codes use a fixed resistance, lower-case codes use ideal
	 * parts, and upper-case, '#' and '*' codes build a model with skin-effect resistance. Zc and
	 * Zl are filled before the blocks that combine them, so block order matters. A code that
	 * matches no block returns zeros.
	 */
	private double[] EleImp(Compin el, double frequency){
		double[] Zc = new double[2];
		double[] Zl = new double[2];
		double[] Ze = new double[2];
		// Angular frequency 2*pi*f; at 1 kHz it is about 6283.
		double radtp=2*Math.PI*frequency;		//radian/time
		double rho=0;
		if(el.C == 'r'){				//fixed impedance
			Ze[0] = el.R_R;
			Ze[1] = 0;
		}
		if(el.C == 'R'){							//real (from model)
			rho=Resistivity(el.LM);
			double Rl2=el.Rl;	//resistance at corrected frequency
			double skindepth=0;
			// Skin depth is sqrt(rho/(pi*f*mu0)), with 4E-7*pi as mu0 and its pi folded into pi
			// squared. The N and F materials multiply the denominator by 500, which shrinks the
			// depth by sqrt(500), about 22.4.
			if(el.LM != 'N' && el.LM != 'F'){		//not (N)ickel & (F)erromagnetic
				skindepth=Math.sqrt(rho/(frequency*(Math.pow(Math.PI,2))*4E-7));
			}else{
				skindepth=Math.sqrt(rho/(frequency*500*(Math.pow(Math.PI,2))*4E-7));
			}
			// When skindepth*1000 is below half of LD, Rl is scaled by (LD/(2000*skindepth))
			// squared. For example, skindepth*1000 equal to a quarter of LD gives a ratio of 2 and
			// four times the resistance.
			if(skindepth*1000<el.LD/2.0){				//if depth < mm radius
				Rl2=el.Rl*Math.pow((el.LD/(skindepth*2000)),2);	//calculate resistance wrt frequency
			}
			// R_R in series with R_Li, with that pair in parallel with R_Ci: (R+jwL)/(1-w²LC+jwRC)
			// expanded over the real denominator Dreal. Rl2 and w*Ll are then added in series.
			double Nreal, Nimag, Dreal;
			Nreal = el.R_R;
			Nimag = (radtp*el.R_Li)-((radtp*Math.pow(el.R_R,2)*el.R_Ci))-((radtp*radtp*radtp*el.R_Ci*el.R_Li*el.R_Li));
			Dreal = Math.pow((1-(radtp*radtp*el.R_Ci*el.R_Li)),2)+Math.pow((radtp*el.R_R*el.R_Ci),2);
			Ze[0] = (Nreal/Dreal)+Rl2;
			Ze[1] = (Nimag/Dreal)+(radtp*el.Ll);		//Nrer Nimg -> Z-reale/Z-imm
		}
		// Ideal capacitor, -1/(wC); '=' and '+' also need it for the combinations further down.
		if(el.C == 'c' || el.C == '=' || el.C == '+'){		//fixed impedance
			Zc[0] = 0;
			Zc[1] = -1/(radtp*el.C_C);
		}
		if(el.C == 'C' || el.C == '#' || el.C == '*'){							//real (from model)
			rho=Resistivity(el.LM);
			double Rl2=el.Rl;	//resistance at corrected frequency
			double skindepth=0;
			if(el.LM != 'N' && el.LM != 'F'){		//not (N)ickel & (F)erromagnetic
				skindepth=Math.sqrt(rho/(frequency*(Math.pow(Math.PI,2))*4E-7));
			}else{
				skindepth=Math.sqrt(rho/(frequency*500*(Math.pow(Math.PI,2))*4E-7));
			}
			if(skindepth*1000<el.LD/2.0){				//if depth < mm radius
				Rl2=el.Rl*Math.pow((el.LD/(skindepth*2000)),2);	//calculate resistance wrt frequency
			}
			// With el.C_DF set, the loss is C_Ri*0.01 times the capacitive reactance 1/(wC), so
			// C_Ri 1 with a 100-ohm reactance gives 1 ohm. Otherwise it is C_Ri*0.001 at every
			// frequency.
			double Rloss=	(el.C_Ri*0.01)/(radtp*el.C_C); 	//dissipation by tangent delta at total radians (2*Pi*Hz)		
			if(!el.C_DF){
				Rloss=el.C_Ri*0.001;				//fixed series resistance
			}
			
			// Net reactance of C_Li and Ll in series with the capacitance C_C.
			double Cimag=radtp*el.C_Li-1/(radtp*el.C_C)+(radtp*el.Ll);
			Zc[0] = Rloss+Rl2;						//sum resistance with damping
			Zc[1] = Cimag;						//sum capacitance with inductance
		}
		// Ideal inductor, w*L_L, also needed by '=' and '+'.
		if(el.C == 'l' || el.C == '=' || el.C == '+'){		//fixed impedance
			Zl[0] = 0;
			Zl[1] = radtp*el.L_L;
		}
		// Same model as the 'R' branch with L_Ri, L_L and L_Ci, where both Rl and L_Ri are scaled
		// by the skin-effect ratio.
		if(el.C == 'L' || el.C == '#' || el.C == '*'){							//real (from model)
			rho=Resistivity(el.LM);
			double Rl2=el.Rl;	//resistance at corrected frequency
			double L_Ri2=el.L_Ri;	//resistance at corrected frequency
			double skindepth=0;
			if(el.LM != 'N' && el.LM != 'F'){		//not (N)ickel & (F)erromagnetic
				skindepth=Math.sqrt(rho/(frequency*(Math.pow(Math.PI,2))*4E-7));
			}else{
				skindepth=Math.sqrt(rho/(frequency*500*(Math.pow(Math.PI,2))*4E-7));
			}
			if(skindepth*1000<el.LD/2.0){				//if depth < mm radius
				Rl2=el.Rl*Math.pow((el.LD/(skindepth*2000)),2);	//calculate resistance wrt frequency
				L_Ri2=el.L_Ri*Math.pow((el.LD/(skindepth*2000)),2);	//calculate resistance wrt frequency
			}

			double Nreal, Nimag, Dreal;
			Nreal = L_Ri2;
			Nimag = (radtp*el.L_L)-((radtp*Math.pow(L_Ri2,2)*el.L_Ci))-((radtp*radtp*radtp*el.L_Ci*el.L_L*el.L_L));
			Dreal = Math.pow((1-(radtp*radtp*el.L_Ci*el.L_L)),2)+Math.pow((radtp*L_Ri2*el.L_Ci),2);
		
			Zl[0] = (Nreal/Dreal)+Rl2;
			Zl[1] = (Nimag/Dreal)+(radtp*el.Ll);		//Nrer Nimg -> Z-reale/Z-imm
		}
		// Ideal L and C in parallel. For two reactances X1 and X2 this reduces to X1*X2/(X1+X2);
		// where the two cancel, Dim is 0 and the double division gives an infinite or NaN value.
		if(el.C == '='){
			double Nim, Dim;

			Nim = (Zc[1]*Zc[1]*Zl[1])+(Zc[1]*Zl[1]*Zl[1]);
			Dim = Math.pow((Zc[1]+Zl[1]),2);
			Ze[0] = 0;
			Ze[1] = Nim/Dim;
		}
		// Model C and L in parallel, using the same product-over-sum expansion as ZPcalc.
		if(el.C == '#'){
			double Nreal, Nimag, Dreal;

			Nreal = (Zc[0]*Zc[0]*Zl[0])+(Zc[0]*Zl[0]*Zl[0])+(Zc[0]*Zl[1]*Zl[1])+(Zl[0]*Zc[1]*Zc[1]);
			Nimag = (Zc[0]*Zc[0]*Zl[1])+(Zl[0]*Zl[0]*Zc[1])+(Zc[1]*Zc[1]*Zl[1])+(Zc[1]*Zl[1]*Zl[1]);
			Dreal = Math.pow((Zc[0]+Zl[0]),2)+Math.pow((Zc[1]+Zl[1]),2);
			Ze[0] = Nreal/Dreal;
			Ze[1] = Nimag/Dreal;
		}
		// Model or ideal C and L in series: the parts are simply added.
		if(el.C == '+' || el.C == '*'){
			Ze[0] = Zc[0]+Zl[0];
			Ze[1] = Zc[1]+Zl[1];
		}
		if(el.C == 'c' || el.C == 'C'){
			Ze[0] = Zc[0];
			Ze[1] = Zc[1];
		}
		if(el.C == 'l' || el.C == 'L'){
			Ze[0] = Zl[0];
			Ze[1] = Zl[1];
		}
		if(el.C == 'S'){		//short: very low impedance
			Ze[0] = el.S_R;
			Ze[1] = 0;
		}
		if(el.C == 'B'){		//open: very high impedance
			Ze[0] = el.B_R;
			Ze[1] = 0;
		}

		return Ze;
	}


	/**
	 * Unlisted material codes keep the copper value set before the switch.
	 */
	private double Resistivity(char LM){
		double R = 0.0175;			//copper resistivity
			switch (LM){		//resistivity in ohm*mm²/m
			case 'N': R = 0.078;break;	//nichel
			case 'F': R = 0.105;break;	//ferromagnetic
			case 'S': R = 0.0773;break;	//solder
			case 'G': R = 0.0221;break;	//gold
			case 'C': R = 0.0175;break;	//copper
			case 'A': R = 0.0159;break;	//silver
		}
		return R;
	}

	/**
	 * Product over sum, a*b/(a+b), of two complex values, expanded over |a+b|². Two 100-ohm
	 * resistors give 50, and 100 with -100j gives 50-50j. The prints report any part beyond half
	 * of Double.MAX_VALUE on standard output without changing the result. A zero sum makes Dreal
	 * 0, and the result is then infinite or NaN.
	 */
	private double[] ZPcalc(double ar, double ai, double br, double bi){			//parallel of two complex impedances
		double[] ris = new double[2];
		double Nreal, Nimag, Dreal;
			Nreal = (ar*ar*br)+(ar*br*br)+(ar*bi*bi)+(br*ai*ai);
			Nimag = (ar*ar*bi)+(br*br*ai)+(ai*ai*bi)+(ai*bi*bi);
			Dreal = Math.pow((ar+br),2) + Math.pow((ai+bi),2);
		if(Nreal > 8.988465674311579E307)System.out.print(" Nreal max = "+Nreal);
		if(Nreal < (-1)*8.988465674311579E307)System.out.print(" Nreal min = "+Nreal);
		if(Nimag > 8.988465674311579E307)System.out.print(" Nimag max = "+Nimag);
		if(Nimag < (-1)*8.988465674311579E307)System.out.print(" Nimag min = "+Nimag);
		if(Dreal > 8.988465674311579E307)System.out.print(" Dreal max = "+Dreal);
		if(Dreal < (-1)*8.988465674311579E307)System.out.print(" Dreal min = "+Dreal);
		
		ris[0] = Nreal/Dreal;
		ris[1] = Nimag/Dreal;
		return ris;
	}


	/**
	 * Returns o*b/a. Callers pass the whole series path as a and the part across the next node as
	 * b, so it acts as a voltage divider; for example, o 2, a 100 and b 25 give 0.5.
	 */
	private double[] U2Scalc(double or, double oi, double ar, double ai, double br, double bi){	//attenuation next side cascade
		double[] ris = new double[2];
		double Nreal, Nimag, Dreal;
		Nreal = or*((ar*br)+(ai*bi))+(oi*((br*ai)-(ar*bi)));
		Nimag = oi*((ar*br)+(ai*bi))+(or*((ar*bi)-(br*ai)));
		Dreal = (ar*ar)+(ai*ai);
		ris[0] = Nreal/Dreal;
		ris[1] = Nimag/Dreal;

		return ris;
	}

	/**
	 * Returns o*b/(a+b), o split between series a and shunt b; for example, o 1, a 50 and b 150
	 * give 0.75.
	 */
	private double[] U2calc(double or, double oi, double ar, double ai, double br, double bi){	//parallel output signal of line
		double[] ris = new double[2];
		double Nreal, Nimag, Dreal;	
		Nreal = or*((ar*br)+(ai*bi)+(br*br)+(bi*bi))+(oi*((ai*(br))-(ar*(bi))));
		Nimag = oi*((ar*br)+(ai*bi)+(br*br)+(bi*bi))+(or*((ar*bi)-(ai*br)));
		Dreal = Math.pow((ar+br),2) + Math.pow((ai+bi),2);
		ris[0] = Nreal/Dreal;
		ris[1] = Nimag/Dreal;
		return ris;
	}

	/**
	 * Returns b*(o-a)/a. With o the voltage at a branch start, a the voltage at its end and b the
	 * impedance across that end, this is the series impedance that drops o-a.
	 */
	private double[] Z1calc(double or, double oi, double ar, double ai, double br, double bi){	//output impedance of line
		double[] ris = new double[2];
		double Nreal, Nimag, Dreal;
		Nreal = (br*or*ar)+(br*oi*ai)+(bi*or*ai)-(bi*oi*ar)-(br*ar*ar)-(br*ai*ai);
		Nimag = (bi*or*ar)+(bi*oi*ai)+(br*oi*ar)-(br*or*ai)-(bi*ar*ar)-(bi*ai*ai);
		Dreal = (ar*ar)+(ai*ai);
		ris[0] = Nreal/Dreal;
		ris[1] = Nimag/Dreal;
		return ris;
	}

	}
