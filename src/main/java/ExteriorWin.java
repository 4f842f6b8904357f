/*
 * Builds an undecorated window whose title bar, edges and corners are image labels, and lets the
 * user move, resize, minimize, maximize and close it with the mouse or the Escape key. setWin does
 * all the setup in one call. It stores the size and position, picks an image set from the
 * look-and-feel name, wires the listeners, fills the four border panels, puts one content panel
 * chosen by runClass in the centre and shows the frame. Every move or resize path updates x_pos,
 * y_pos, _width and _height and ends in setCoordinateArea, which moves the frame, recomputes the
 * edge hit rectangles and passes the size to the four simulator panels. The fields X, Y and Drag
 * are shared between press and drag handlers, so each drag relies on the press that came before
 * it.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;
import javax.swing.border.SoftBevelBorder;

public class ExteriorWin extends JFrame implements MouseListener{
	/**
	 * The frame that is actually shown. All panels and listeners attach to it, not to this object.
	 */
	private JFrame			exwindow = new JFrame();
	private JPanel			northbox = new JPanel();
	private JPanel			westbox = new JPanel();
	private JPanel			eastbox = new JPanel();
	private JPanel			southbox = new JPanel();
	private JPanel			escarea = new JPanel();
	/**
	 * Title-bar buttons for minimize, maximize/restore and close. setWin replaces each icon with
	 * its B or W variant according to IsLAF.
	 */
	private JLabel			_lbl = new JLabel(new ImageIcon("aajsys/ew/_B.png"));
	private JLabel			sq_lbl = new JLabel(new ImageIcon("aajsys/ew/SB.png"));
	private JLabel			X_lbl = new JLabel(new ImageIcon("aajsys/ew/XB.png"));
	private JLabel			I = new JLabel();
	private JLabel			HEAD = new JLabel();
	/**
	 * Edge and corner labels. setWin may replace these with new instances before any listener is
	 * added, so the listeners attach to whichever instances end up in the layout.
	 */
	private JLabel			YL = new JLabel(new ImageIcon("aajsys/ew/YV.png"));	
	private JLabel			YR = new JLabel(new ImageIcon("aajsys/ew/YV.png"));	
	private JLabel			TL = new JLabel(new ImageIcon("aajsys/ew/TL.png"));	
	private JLabel			TR = new JLabel(new ImageIcon("aajsys/ew/TR.png"));	
	private JLabel			LL = new JLabel(new ImageIcon("aajsys/ew/LV.png"));	
	private JLabel			LR = new JLabel(new ImageIcon("aajsys/ew/LV.png"));	
	private JLabel			LH = new JLabel(new ImageIcon("aajsys/ew/LH.png"));	
	private Dimension		screensize = Toolkit.getDefaultToolkit().getScreenSize();
	/**
	 * Starts at the screen centre, rounded up; for a width of 1081 this gives 1081 - 540 = 541.
	 * setWin then subtracts half the window size.
	 */
	private int				x_pos = (int)screensize.getWidth() - ((int)screensize.getWidth()/2);
	private int				y_pos = (int)screensize.getHeight() - ((int)screensize.getHeight()/2);
	/**
	 * SW, SH, SX and SY hold the bounds to restore after maximizing. X and Y hold either the last
	 * press point or, inside the drag helpers, the position before the change.
	 */
	private int				SW, SH, SX, SY, X, Y,
							_width, _height,
							MinW, MinH;
	/**
	 * A hard floor that is checked after the caller's minimum, so the effective minimum width is
	 * the larger of MinW and 220.
	 */
	private final int		LimW = 220;
	private final int		LimH = 120;
	/**
	 * IsFill is true while the maximize button has filled the screen. IsLAF selects the B icon set
	 * for the buttons.
	 */
	private boolean			IsFill, IsLAF;
	/**
	 * 0 means no edge drag is active; 1 to 7 name the edge region that was pressed. It is set on
	 * press and cleared on release.
	 */
	private byte			Drag = 0;
	private char			escape;
	private String			tooltiptitle;
	/**
	 * Edge hit regions in frame coordinates, rebuilt on every setCoordinateArea call.
	 */
	private Rectangle2D.Float RTL = new Rectangle2D.Float();
	private Rectangle2D.Float RCL = new Rectangle2D.Float();
	private Rectangle2D.Float RTR = new Rectangle2D.Float();
	private Rectangle2D.Float RCR = new Rectangle2D.Float();
	private Rectangle2D.Float RBL = new Rectangle2D.Float();
	private Rectangle2D.Float RBC = new Rectangle2D.Float();
	private Rectangle2D.Float RBR = new Rectangle2D.Float();
	private Fsimulator		fsim = new Fsimulator();
	private Csimulator		rsim = new Csimulator('R');
	private Csimulator		csim = new Csimulator('C');
	private Csimulator		lsim = new Csimulator('L');
	private SFcon			sfcon = new SFcon();
	private SCcon			rsccon = new SCcon('R');
	private SCcon			csccon = new SCcon('C');
	private SCcon			lsccon = new SCcon('L');
	private Vele			vele;
	/**
	 * Static, so its value is shared by every instance. It is true from a title-bar press until
	 * the release.
	 */
	public static boolean	IsDrag;

	//ウィンドウの構築と表示
	public void setWin(String runClass, char escape,
			char onTop,
			int width, int height, int minWidth, int minHeight,
			String lafClass, char borderType,
			String iconPath, String title, String tooltiptitle){
		
		this.escape = escape;
		if(onTop == 'Y') exwindow.setAlwaysOnTop(true);
		// vele stays null for any other runClass, and each later use of it sits behind the same
		// runClass test.
		if(runClass == "Vele") vele = new Vele();
		
		// Centres the window: on a 1920x1080 screen with an 800x600 window, x_pos = 960 - 400 =
		// 560 and y_pos = 540 - 300 = 240.
		x_pos -= width/2;
		_width = width;
		y_pos -= height/2;
		_height = height;
		MinW = minWidth;
		MinH = minHeight;
		HEAD.setText(title);
		this.tooltiptitle = tooltiptitle;
		
		exwindow.setLayout(new BorderLayout());
		
		// Any other borderType leaves the root pane's default border.
		switch(borderType){
			case('B') : exwindow.getRootPane().setBorder(new BevelBorder(BevelBorder.RAISED)); break;
			case('E') : exwindow.getRootPane().setBorder(new EtchedBorder(EtchedBorder.RAISED)); break;
			case('L') : exwindow.getRootPane().setBorder(new LineBorder(Color.black,2)); break;
			case('S') : exwindow.getRootPane().setBorder(new SoftBevelBorder(BevelBorder.RAISED)); break;
		}
		
		ImageIcon		icon = new ImageIcon(iconPath);
		// The title-bar icon is shrunk to 19x19, while the frame icon below uses the full-size
		// image.
		Image			scaledInstance = icon.getImage().getScaledInstance( 19,19,Image.SCALE_DEFAULT );	//アイコン画像のリサイズ
		I.setIcon( new ImageIcon(scaledInstance) );
		
		exwindow.setIconImage(icon.getImage());
		
		// A strip one pixel wide at the end of the title bar that closes the window just as the X
		// button does.
		escarea.setMaximumSize(new Dimension(1, 18));
		
		// Only these four class names switch the edges to the "b" images and set IsLAF. Names such
		// as Nimbus or Motif keep the default edges and the W button icons.
		if(lafClass.equals("javax.swing.plaf.metal.MetalLookAndFeel") ||
			lafClass.equals("com.sun.java.swing.plaf.windows.WindowsLookAndFeel") ||
			lafClass.equals("com.sun.java.swing.plaf.mac.MacLookAndFeel") ||
			lafClass.equals("com.sun.java.swing.plaf.gtk.GTKLookAndFeel")){
				YL = new JLabel(new ImageIcon("aajsys/ew/YVb.png"));
				YR = new JLabel(new ImageIcon("aajsys/ew/YVb.png"));
				TL = new JLabel(new ImageIcon("aajsys/ew/TLb.png"));
				TR = new JLabel(new ImageIcon("aajsys/ew/TRb.png"));
				LL = new JLabel(new ImageIcon("aajsys/ew/LVb.png"));	
				LR = new JLabel(new ImageIcon("aajsys/ew/LVb.png"));	
				LH = new JLabel(new ImageIcon("aajsys/ew/LHb.png"));	
				IsLAF = true;
		}

		//リスナーの登録
		northbox.addMouseListener(this);
		// These components share this class's mouseClicked, mouseEntered and mouseExited for the
		// hover feedback and the right-click dialog.
		HEAD.addMouseListener(this);
		escarea.addMouseListener(this);
		YL.addMouseListener(this);
		YR.addMouseListener(this);
		TL.addMouseListener(this);
		TR.addMouseListener(this);
		LL.addMouseListener(this);
		LR.addMouseListener(this);
		LH.addMouseListener(this);
		
		northbox.setLayout(new BoxLayout(northbox,BoxLayout.X_AXIS));
		westbox.setLayout(new BoxLayout(westbox,BoxLayout.Y_AXIS));
		eastbox.setLayout(new BoxLayout(eastbox,BoxLayout.Y_AXIS));
		southbox.setLayout(new BoxLayout(southbox,BoxLayout.X_AXIS));
		
		_lbl.setFont(new Font( Font.MONOSPACED, Font.PLAIN, 18 ));
		if(IsLAF) _lbl.setIcon(new ImageIcon("aajsys/ew/_B.png"));
		else _lbl.setIcon(new ImageIcon("aajsys/ew/_W.png"));
		_lbl.addMouseListener(this);
		
		sq_lbl.setFont(new Font( Font.MONOSPACED, Font.PLAIN, 18 ));
		if(IsLAF) sq_lbl.setIcon(new ImageIcon("aajsys/ew/SB.png"));
		else sq_lbl.setIcon(new ImageIcon("aajsys/ew/SW.png"));
		sq_lbl.addMouseListener(this);
		
		X_lbl.setFont(new Font( Font.MONOSPACED, Font.PLAIN, 18 ));
		if(IsLAF) X_lbl.setIcon(new ImageIcon("aajsys/ew/XB.png"));
		else X_lbl.setIcon(new ImageIcon("aajsys/ew/XW.png"));
		X_lbl.addMouseListener(this);
		
		HEAD.setFont(new Font( "Arial Narrow",Font.PLAIN,12 ));
		HEAD.setForeground(Color.black);
		HEAD.setBorder(new MatteBorder(1, 0, 1, 0,Color.black));			//仮のボーダーライン作成
		
		// Minimizing only sets the ICONIFIED state; the stored bounds are left unchanged.
		_lbl.addMouseListener(new MouseAdapter(){							//ウィンドウエリアを下段に下げます
			public void mouseClicked(MouseEvent e){
				exwindow.setState(JFrame.ICONIFIED);
			}
		});
		sq_lbl.addMouseListener(new MouseAdapter(){							//ウィンドウエリアを全面化します
			public void mouseClicked(MouseEvent e){
				// The toggle acts only while the extended state is NORMAL. Before filling, it
				// saves the bounds in SW to SY, then uses the screen size minus 2 at (1,1); on a
				// 1920x1080 screen this gives 1918x1078.
				if(IsFill == false && exwindow.getExtendedState() == JFrame.NORMAL){
					SW = _width;
					SH = _height;
					SX = x_pos;
					SY = y_pos;
					x_pos = 1;
					y_pos = 1;
					
					_width = (int)screensize.getWidth() - 2;
					_height = (int)screensize.getHeight() - 2;
					setCoordinateArea();
					exwindow.setLocation(1,1);
					if(runClass != "PFmenu"){
						fsim.Wsim = _width;
						fsim.Hsim = _height;
						rsim.Wsim = fsim.Wsim;
						rsim.Hsim = fsim.Hsim;
						csim.Wsim = fsim.Wsim;
						csim.Hsim = fsim.Hsim;
						lsim.Wsim = fsim.Wsim;
						lsim.Hsim = fsim.Hsim;
					}
					IsFill = true;
				}else if(IsFill == true && exwindow.getExtendedState() == JFrame.NORMAL){
					_width = SW;
					_height = SH;
					x_pos = SX;
					y_pos = SY;
					setCoordinateArea();
					exwindow.setLocation(SX,SY);
					if(runClass != "PFmenu"){
						fsim.Wsim = _width;
						fsim.Hsim = _height;
						rsim.Wsim = fsim.Wsim;
						rsim.Hsim = fsim.Hsim;
						csim.Wsim = fsim.Wsim;
						csim.Hsim = fsim.Hsim;
						lsim.Wsim = fsim.Wsim;
						lsim.Hsim = fsim.Hsim;
					}
					IsFill = false;
				}
			}
		});
		
		// For Vele, Escape first clears vele.IsVele. Then 'M' ends the whole JVM and 'S' disposes
		// only this frame; any other escape value leaves the window open.
		KeyAdapter keyAdapter = new KeyAdapter(){							//ESCキーでメインウィンドウを終了します
			public void keyPressed(KeyEvent e){
				if(runClass == "Vele" && e.getKeyCode() == KeyEvent.VK_ESCAPE) vele.IsVele = false;
				if(escape == 'M' && e.getKeyCode() == KeyEvent.VK_ESCAPE) System.exit(0);
				if(escape == 'S' && e.getKeyCode() == KeyEvent.VK_ESCAPE) exwindow.dispose();
			}
		};
		// Unlike the key handler, every escape value other than 'M' disposes the frame here, so
		// the close strip and the X button always close something.
		escarea.addMouseListener(new MouseAdapter(){						//オリジナルウィンドウを閉じます
			@Override
			public void mouseClicked(MouseEvent e){
				if(runClass == "Vele") vele.IsVele = false;
				if(escape == 'M') System.exit(0);
				else exwindow.dispose();
			}
		});
		X_lbl.addMouseListener(new MouseAdapter(){							//オリジナルウィンドウを閉じます
			@Override
			public void mouseClicked(MouseEvent e){
				if(runClass == "Vele") vele.IsVele = false;
				if(escape == 'M') System.exit(0);
				else exwindow.dispose();
			}
		});
		
		//フレーム端ドラッグのリリース
		exwindow.addMouseListener(new MouseAdapter() {
			// A release anywhere on the frame resets Drag to 0, so later drag events stop resizing
			// until a new edge press.
			public void mouseReleased(MouseEvent e){
				exwindow.setCursor(Cursor.getDefaultCursor());
				Drag = 0;
			}
		});
		northbox.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e){
				northbox.setCursor(Cursor.getDefaultCursor());
				IsDrag = false;
			}
		});
		
		//フレーム端ドラッグのセット
		exwindow.addMouseListener(new MouseAdapter() {
			// The rectangles overlap, and the tests run in order, so the last match wins. For
			// example, a point inside both RCL and RBL leaves Drag at 5.
			public void mousePressed(MouseEvent e){
				X = e.getX();
				Y = e.getY();
				
				if(RTL.getBounds2D().contains(X, Y)){
					Drag = 1;
					exwindow.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));						
				}
				if(RCL.getBounds2D().contains(X, Y)){
					Drag = 2;
					exwindow.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));						
				}
				if(RTR.getBounds2D().contains(X, Y)){
					Drag = 3;
					exwindow.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));						
				}
				if(RCR.getBounds2D().contains(X, Y)){
					Drag = 4;
					exwindow.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));						
				}
				if(RBL.getBounds2D().contains(X, Y)){
					Drag = 5;
					exwindow.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));						
				}
				if(RBC.getBounds2D().contains(X, Y)){
					Drag = 6;
					exwindow.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));						
				}
				if(RBR.getBounds2D().contains(X, Y)){
					Drag = 7;
					exwindow.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));						
				}
				
			}
		});
		exwindow.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e){
				int	newX = e.getX();
				int	newY = e.getY();
				
				// Each case passes an event coordinate shifted by a fixed offset. mouseDrag_LT
				// treats its arguments as offsets to the position: an event at x = -10 gives dx =
				// -18, which moves x_pos left by 18 and widens the window by 18.
				if(Drag == 1) mouseDrag_LT(newX - 8, newY - 35);
				if(Drag == 2) mouseDrag_LC(newX - 8);
				if(Drag == 3) mouseDrag_RT(newX + 8, newY - 35);
				if(Drag == 4) mouseDrag_RC(newX + 8);
				if(Drag == 5) mouseDrag_BL(newX - 8, newY + 8);
				if(Drag == 6) mouseDrag_BC(newY + 8);
				if(Drag == 7) mouseDrag_BR(newX + 8, newY + 8);
			}
		});
		
		YL.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e){
				// Label coordinates are relative to the label, so the screen position minus x_pos
				// and y_pos turns them into frame-relative values for the shared helpers.
				int	newX = e.getXOnScreen() - x_pos;
				int	newY = e.getYOnScreen() - y_pos;
				mouseDrag_LT(newX - 3, newY - 35);
			}
		});
		YR.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e){
				int	newX = e.getXOnScreen() - x_pos;
				int	newY = e.getYOnScreen() - y_pos;
				mouseDrag_RT(newX + 3, newY - 35);
			}
		});
		// TL and TR sit in the south panel, so they drive the bottom-left and bottom-right
		// resizes.
		TL.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e){
				int	newX = e.getXOnScreen() - x_pos;
				int	newY = e.getYOnScreen() - y_pos;
				mouseDrag_BL(newX - 5, newY + 5);
			}
		});
		TR.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e){
				int	newX = e.getXOnScreen() - x_pos;
				int	newY = e.getYOnScreen() - y_pos;
				mouseDrag_BR(newX + 5, newY + 5);
			}
		});
		LL.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e){
				int	newX = e.getXOnScreen() - x_pos;
				mouseDrag_LC(newX - 3);
			}
		});
		LR.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e){
				int	newX = e.getXOnScreen() - x_pos;
				mouseDrag_RC(newX + 3);
			}
		});
		LH.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e){
				int	newY = e.getYOnScreen() - y_pos;
				mouseDrag_BC(newY + 3);
			}
		});

		//ウィンドウドラッグのセット
		northbox.addMouseListener(new MouseAdapter() {
			// Stores the press point as the reference for the drag handler below.
			public void mousePressed(MouseEvent e){
				X = e.getX();
				Y = e.getY();
				
				IsDrag = true;
				northbox.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}
		});
		northbox.addMouseMotionListener(new MouseAdapter() {
			public void mouseDragged(MouseEvent e){
				if(IsDrag == true){
					// Moves the window a fixed 2 pixels per event once the pointer is more than 1
					// pixel from the press point. An event at x = 105 after a press at 100 adds 2,
					// however far the pointer went.
					if(e.getX() > X + 1) x_pos = x_pos + 2;
					if(e.getX() < X - 1) x_pos = x_pos - 2;
					if(e.getY() > Y + 1) y_pos = y_pos + 2;
					if(e.getY() < Y - 1) y_pos = y_pos - 2;
					setCoordinateArea();
				}
			}
		});
		
		//メインウィンドウにコンポーネントを乗せる
		northbox.add(Box.createRigidArea(new Dimension(5,1)));
		// Title-bar order from left to right: icon, title, glue, minimize, maximize, close, close
		// strip.
		northbox.add(I);
		northbox.add(Box.createRigidArea(new Dimension(4,1)));
		northbox.add(HEAD);
		northbox.add(Box.createHorizontalGlue());
		northbox.add(_lbl);
		northbox.add(Box.createRigidArea(new Dimension(10,1)));
		northbox.add(sq_lbl);
		northbox.add(Box.createRigidArea(new Dimension(10,1)));
		northbox.add(X_lbl);
		northbox.add(escarea); 

		westbox.add(YL);
		westbox.add(Box.createVerticalGlue());
		YL.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		YL.setAlignmentY(JLabel.TOP_ALIGNMENT);
		westbox.add(LL);
		westbox.add(Box.createVerticalGlue());
		LL.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		LL.setAlignmentY(JLabel.CENTER_ALIGNMENT);

		eastbox.add(YR);
		eastbox.add(Box.createVerticalGlue());
		YR.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
		YR.setAlignmentY(JLabel.TOP_ALIGNMENT);
		eastbox.add(LR);
		eastbox.add(Box.createVerticalGlue());
		LR.setAlignmentX(JLabel.RIGHT_ALIGNMENT);
		LR.setAlignmentY(JLabel.CENTER_ALIGNMENT);

		// The bottom row: the two corner labels with the horizontal edge label between them.
		southbox.add(TL);
		southbox.add(Box.createHorizontalGlue());
		TL.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		TL.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);
		southbox.add(LH);
		southbox.add(Box.createHorizontalGlue());
		LH.setAlignmentX(JLabel.CENTER_ALIGNMENT);
		LH.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);
		southbox.add(TR);
		TR.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		TR.setAlignmentY(JLabel.BOTTOM_ALIGNMENT);

		exwindow.add(northbox, BorderLayout.NORTH);
		exwindow.add(westbox, BorderLayout.WEST);
		exwindow.add(eastbox, BorderLayout.EAST);
		exwindow.add(southbox, BorderLayout.SOUTH);
		
		// Exactly one centre panel is added, chosen by runClass. An unmatched name leaves the
		// centre empty. The converter panels get Initiate only after they are added.
		if(runClass == "PFmenu"){
			// PFmenu receives numeric codes built by getLAF and getBorder instead of the raw
			// names.
			PFmenu	fmenu = new PFmenu(getLAF(lafClass),getBorder(borderType));
			exwindow.add(fmenu.win, BorderLayout.CENTER);
		}
		if(runClass == "Fsim") exwindow.add(fsim, BorderLayout.CENTER);
		if(runClass == "Rsim") exwindow.add(rsim, BorderLayout.CENTER);				//抵抗シミュレーター
		if(runClass == "Csim") exwindow.add(csim, BorderLayout.CENTER);				//コンデンサーシミュレーター
		if(runClass == "Lsim") exwindow.add(lsim, BorderLayout.CENTER);				//コイルシミュレーター
		if(runClass == "SFcon"){
			exwindow.add(sfcon.win, BorderLayout.CENTER);
			sfcon.Initiate();
		}
		if(runClass == "SCcon_R"){
			exwindow.add(rsccon.win, BorderLayout.CENTER);
			rsccon.Initiate();
		}
		if(runClass == "SCcon_C"){
			exwindow.add(csccon.win, BorderLayout.CENTER);
			csccon.Initiate();
		}
		if(runClass == "SCcon_L"){
			exwindow.add(lsccon.win, BorderLayout.CENTER);
			lsccon.Initiate();
		}
		if(runClass == "Vele") exwindow.add(vele.win, BorderLayout.CENTER);
		
		// The frame takes focus and the Escape listener so that the key handler receives key
		// presses.
		exwindow.setFocusable(true);
		exwindow.requestFocus();
		exwindow.addKeyListener(keyAdapter);		
		// Sets the bounds before the look and feel is applied and the tree is refreshed.
		setCoordinateArea();
		setLAF(lafClass);
		exwindow.validate();

		// This must happen before setVisible; Swing refuses to undecorate a frame that is already
		// displayable.
		exwindow.setUndecorated(true);			//枠無しにします（こちらを枠無しにした場合、タスクバーのサイズが反映されず最大化すると下の席を隠してしまいます）
		exwindow.setVisible(true);
	}

	//境界線（座標情報）のアップデート
	private void setCoordinateArea(){
		// Left regions are 16 px wide at x 0, right regions start 16 px from the right edge, and
		// bottom regions start 16 px from the bottom. For 800x600, RCR starts at x 784 and RBL at
		// y 584.
		RTL.setFrame(0, 20, 16, 30);
		RCL.setFrame(0, 50, 16, _height - 20);
		RTR.setFrame(_width - 16, 20, _width, 30);
		RCR.setFrame(_width - 16, 50, _width, _height - 20);
		RBL.setFrame(0, _height - 16, 16, _height);
		RBC.setFrame(20, _height - 16, _width - 20, _height);
		RBR.setFrame(_width - 16, _height - 16, _width, _height);
		
		// Applies the new position and size in one setBounds call so that moves and resizes share
		// this path.
		exwindow.setPreferredSize(new Dimension(_width, _height));
		exwindow.setBounds(x_pos, y_pos, _width, _height);
		exwindow.validate();
		
		// All four simulators get the size, whichever one is shown.
		fsim.Wsim = _width;
		fsim.Hsim = _height;
		rsim.Wsim = _width;
		rsim.Hsim = _height;
		csim.Wsim = _width;
		csim.Hsim = _height;
		lsim.Wsim = _width;
		lsim.Hsim = _height;
		
		// Takes focus back after each change so that Escape keeps reaching the key listener.
		exwindow.requestFocus();
	}

	@Override
	public void mouseClicked(MouseEvent e){										//ヘッダー領域の右クリックで常に手前の表示を切り替え
		// Only a right-click on the title panel itself counts, not on the title label. Closing the
		// dialog returns neither YES nor NO, so the setting stays as it was.
		if(SwingUtilities.isRightMouseButton(e) && e.getComponent() == northbox){
			int getResult = JOptionPane.showConfirmDialog(exwindow, "", "Set always on top...", JOptionPane.YES_NO_OPTION, JOptionPane.PLAIN_MESSAGE, null);
			if(getResult == JOptionPane.YES_OPTION) exwindow.setAlwaysOnTop(true);
			if(getResult == JOptionPane.NO_OPTION) exwindow.setAlwaysOnTop(false);
		}
	}
	@Override
	public void mousePressed(MouseEvent e){}
	@Override
	public void mouseReleased(MouseEvent e){}
	@Override
	public void mouseEntered(MouseEvent e){										//マウスオーバーの変化など
        // These values are overwritten by the next press, so the drag handlers never see the hover
        // position.
        X = e.getX();
        Y = e.getY();
  	
        Color	mouseOverColor = new Color(225,0,255);							//変化色を指定
        
        
		if(e.getComponent() == _lbl){
			_lbl.setIcon(new ImageIcon("aajsys/ew/_C.png"));
			_lbl.setToolTipText("Minimize");
		}
		if(e.getComponent() == sq_lbl){
			sq_lbl.setIcon(new ImageIcon("aajsys/ew/SC.png"));
			if(IsFill == true) sq_lbl.setToolTipText("Normal");
			else sq_lbl.setToolTipText("Maximize");
		}
		// Hovering the close strip also highlights the X button.
		if(e.getComponent() == X_lbl || e.getComponent() == escarea){
			X_lbl.setIcon(new ImageIcon("aajsys/ew/XR.png"));
			X_lbl.setToolTipText("Close");
		}
		if(e.getComponent() == HEAD){
			HEAD.setForeground(mouseOverColor);
			HEAD.setToolTipText(tooltiptitle);
		}
		// Each edge label sets its own resize cursor. mouseExited does not reset these cursors.
		if(e.getComponent() == YL){
			YL.setCursor(Cursor.getPredefinedCursor(Cursor.NW_RESIZE_CURSOR));
		}
		if(e.getComponent() == LL){
			LL.setCursor(Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR));
		}
		if(e.getComponent() == YR){
			YR.setCursor(Cursor.getPredefinedCursor(Cursor.NE_RESIZE_CURSOR));
		}
		if(e.getComponent() == LR){
			LR.setCursor(Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR));
		}
		if(e.getComponent() == TR){
			TR.setCursor(Cursor.getPredefinedCursor(Cursor.SE_RESIZE_CURSOR));
		}
		if(e.getComponent() == LH){
			LH.setCursor(Cursor.getPredefinedCursor(Cursor.S_RESIZE_CURSOR));
		}
		if(e.getComponent() == TL){
			TL.setCursor(Cursor.getPredefinedCursor(Cursor.SW_RESIZE_CURSOR));
		}
	}
	@Override
	public void mouseExited(MouseEvent e){
		// Resets all three button icons and the title colour, whichever component the pointer
		// left.
		if(IsLAF == true){
			_lbl.setIcon(new ImageIcon("aajsys/ew/_B.png"));
			sq_lbl.setIcon(new ImageIcon("aajsys/ew/SB.png"));
			X_lbl.setIcon(new ImageIcon("aajsys/ew/XB.png"));
		}else{
			_lbl.setIcon(new ImageIcon("aajsys/ew/_W.png"));
			sq_lbl.setIcon(new ImageIcon("aajsys/ew/SW.png"));
			X_lbl.setIcon(new ImageIcon("aajsys/ew/XW.png"));
		}
		HEAD.setForeground(Color.black);
	}
	
	/**
	 * Moves the left and top edges and keeps the right and bottom ones fixed: with x_pos 560,
	 * width 800 and dx -20, x_pos becomes 540 and the width 820. When a clamp applies, x_pos or
	 * y_pos goes back to its value before this call.
	 */
	private void mouseDrag_LT(int dx, int dy){
		X = x_pos;
		x_pos = x_pos + dx;
		_width = _width + X - x_pos;
		Y = y_pos;
		y_pos = y_pos + dy;
		_height = _height + Y - y_pos;
		
		// MinW is checked first and LimW second, so a caller minimum below 220 still ends at 220.
		if(_width < MinW){ _width = MinW; x_pos = X; }
		if(_height < MinH){ _height = MinH; y_pos = Y; }
		if(_width < LimW){ _width = LimW; x_pos = X; }
		if(_height < LimH){ _height = LimH; y_pos = Y; }
		
		setCoordinateArea();
	}
	/**
	 * The same as the left part of mouseDrag_LT, without changing the height.
	 */
	private void mouseDrag_LC(int dx){
		X = x_pos;
		x_pos = x_pos + dx;
		_width = _width + X - x_pos;
		
		if(_width < MinW){ _width = MinW; x_pos = X; }
		if(_width < LimW){ _width = LimW; x_pos = X; }
		
		setCoordinateArea();
	}
	/**
	 * The right edge lies at frame x equal to the width, so newX is used directly as the new
	 * width, while the top edge moves as in mouseDrag_LT.
	 */
	private void mouseDrag_RT(int newX, int dy){
		_width = newX;
		Y = y_pos;
		y_pos = y_pos + dy;
		_height = _height + Y - y_pos;
		
		if(_width < MinW){ _width = MinW; }
		if(_height < MinH){ _height = MinH; y_pos = Y;}
		if(_width < LimW){ _width = LimW; }
		if(_height < LimH){ _height = LimH; y_pos = Y;}
		
		setCoordinateArea();
	}
	/**
	 * The width follows the pointer directly, with the same two lower clamps.
	 */
	private void mouseDrag_RC(int newX){
		_width = newX;
		
		if(_width < MinW){ _width = MinW; }
		if(_width < LimW){ _width = LimW; }
		
		setCoordinateArea();
	}
	/**
	 * The left edge moves by dx and the bottom edge follows newY as the height.
	 */
	private void mouseDrag_BL(int dx, int newY){
		X = x_pos;
		x_pos = x_pos + dx;
		_width = _width + X - x_pos;
		_height = newY;
		
		if(_width < MinW){ _width = MinW; x_pos = X;}
		if(_height < MinH){ _height = MinH; }
		if(_width < LimW){ _width = LimW; x_pos = X;}
		if(_height < LimH){ _height = LimH; }
		
		setCoordinateArea();
	}
	/**
	 * Only the height changes; the top edge stays where it is.
	 */
	private void mouseDrag_BC(int newY){
		_height = newY;
		
		if(_height < MinH){ _height = MinH; }
		if(_height < LimH){ _height = LimH; }
		
		setCoordinateArea();
	}
	/**
	 * Both sizes follow the pointer; x_pos and y_pos never change here.
	 */
	private void mouseDrag_BR(int newX, int newY){
		_width = newX;
		_height = newY;

		if(_width < MinW){ _width = MinW; }
		if(_height < MinH){ _height = MinH; }
		if(_width < LimW){ _width = LimW; }
		if(_height < LimH){ _height = LimH; }
		
		setCoordinateArea();
	}
	/**
	 * Maps a class name to a code from 0 to 5 by substring, with 6 when nothing matches. The
	 * substrings differ, so at most one test matches.
	 */
	private byte getLAF(String lafName){
		int	laf = 6;
		if(lafName.indexOf("metal.MetalLookAndFeel") != -1) laf = 0;
		if(lafName.indexOf("windows.WindowsLookAndFeel") != -1) laf = 1;
		if(lafName.indexOf("nimbus.NimbusLookAndFeel") != -1) laf = 2;
		if(lafName.indexOf("motif.MotifLookAndFeel") != -1) laf = 3;
		if(lafName.indexOf("mac.MacLookAndFeel") != -1) laf = 4;
		if(lafName.indexOf("gtk.GTKLookAndFeel") != -1) laf = 5;

		return((byte)laf);
	}
	/**
	 * Codes run from 0 ('L') to 3 ('S'). Any other character gives 1, the same as 'E'.
	 */
	private byte getBorder(char borderType){
		int border = 1;
		if(borderType == 'L') border = 0;
		if(borderType == 'E') border = 1;
		if(borderType == 'B') border = 2;
		if(borderType == 'S') border = 3;

		return((byte)border);
	}
	/**
	 * UIManager sets the global look and feel, so later components also use it; only this frame's
	 * tree is refreshed. If setting it fails, a message names the class and the current look and
	 * feel stays.
	 */
	private void setLAF(String lafClass){
		try{
			UIManager.setLookAndFeel(lafClass);
			SwingUtilities.updateComponentTreeUI(exwindow);
		}catch(Exception ex){
			JOptionPane.showMessageDialog(null, lafClass + " is missing");
		}
	}
}
