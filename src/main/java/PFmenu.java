/*
 * Builds the main internal window of a passive-filter simulation program: a menu bar, a
 * presentation panel that animates at startup, and a toolbar that changes with the chosen work
 * area. Choosing Filter, Resistances, Capacitors or Coils calls MenuSelect, which stores the area
 * letter in Option, rebuilds win with that area's toolbar and creates the matching Fselect,
 * Rselect, Cselect or Lselect panel on first use. Later toolbar events pass through
 * actionPerformed, and Option decides which panel receives them. Background colours are kept in
 * OPT.txt and the look-and-feel plus border letter in LAF.txt, and the small open/save helpers at
 * the end read and rewrite these files whole.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.font.TextAttribute;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;

/**
 * Menu for PF
 */

public class PFmenu extends JInternalFrame implements ActionListener {	public JPanel win = new JPanel( new BorderLayout() );
	private JMenuBar menubar = new JMenuBar();
	/**
	 * Hidden owner frame used as the parent of the option dialogs. The constructor makes it
	 * always-on-top so those dialogs open above other windows.
	 */
	private JFrame joptop = new JFrame();

	private JLabel pfs = new JLabel( "Passive Filter Simulation" );
	private JLabel presrow1 = new JLabel( "PFSIM" );
	private JLabel presrow2 = new JLabel( "Java application for testing and dimensioning electrical passive filters up to 100THz" );
	/**
	 * Starting icon for the picture row. The pfso thread later swaps it for the PFSO2 to PFSO5
	 * images.
	 */
	private JLabel presrow3 = new JLabel( new ImageIcon( "aajsys/bil/PFSO1.bil" ) ); 
	private JPanel prespan = new JPanel();
	private JMenu menu = new JMenu( "Menu" );

	private JMenu menulayout = new JMenu( "Window layout" );
	/**
	 * Matches lookandfeel by index. The index of the clicked entry is what lafAction turns into a
	 * class name, and lafNr from the constructor marks the current entry.
	 */
	private String layouttext[] = { "Metal", "Windows", "Nimbus", "Motif", "Mac", "GTK", "System" };
	private JMenu menuborder = new JMenu( "Window frame" );
	/**
	 * Matches bordertype by index, so the clicked position decides which letter is saved on the
	 * second line of LAF.txt.
	 */
	private String bordertext[] = { "Line", "Etched", "Bevel", "Soft" };
	private JMenuItem layoutalt[] = new JMenuItem[layouttext.length];
	private JMenuItem borderalt[] = new JMenuItem[bordertext.length];
	/**
	 * Holds only the underline attribute. The constructor uses it to derive the font that marks
	 * the current look-and-feel and border entries.
	 */
	private Map<TextAttribute, Integer> fontAttributes = new HashMap<>();

	private JMenuItem filter = new JMenuItem( "Filter" );
	private JMenuItem resistances = new JMenuItem( "Resistances" );
	private JMenuItem capacitors = new JMenuItem( "Capacitors" );
	private JMenuItem coils = new JMenuItem( "Coils" );
	private JMenuItem winbackcolor = new JMenuItem( "Background color" );
	private JMenuItem about = new JMenuItem( "About" ); 
	private JMenuItem close = new JMenuItem( "Close" );  
	/**
	 * Class names passed to saveLAF, matched by index with layouttext. The last entry, SYS, is a
	 * marker that lafAction replaces with the platform's system look-and-feel class name before
	 * saving.
	 */
	private String lookandfeel[] = { "javax.swing.plaf.metal.MetalLookAndFeel", "com.sun.java.swing.plaf.windows.WindowsLookAndFeel", "javax.swing.plaf.nimbus.NimbusLookAndFeel", "com.sun.java.swing.plaf.motif.MotifLookAndFeel", "com.sun.java.swing.plaf.mac.MacLookAndFeel", "com.sun.java.swing.plaf.gtk.GTKLookAndFeel", "SYS" }; 
	/**
	 * Letters written to LAF.txt, matched by index with bordertext. For example, borderNr 1 maps
	 * to 'E'.
	 */
	private char bordertype[] = { 'L', 'E', 'B', 'S' }; 
	private Font menuplain = new Font( "Serif", Font.PLAIN, 12 );
	private Font menubold = new Font( "SansSerif", Font.BOLD, 12 );
	private Font menuitems = new Font( "Serif", Font.PLAIN, 11 );

	/**
	 * openLAF overwrites this with the first character of the second line of LAF.txt each time a
	 * control or view window opens. ExteriorWin.setWin then receives it.
	 */
	private char Btype = 'E';					// Border type set internal in this menu
	/**
	 * Current indexes into layouttext and bordertext. lafAction needs both because choosing one
	 * kind keeps the other, and each save writes both lines of LAF.txt.
	 */
	private byte Nrlaf, Nrbtype;

	private JToolBar TB = new JToolBar();
	private JButton open = new JButton( "Open" );  
	private JButton save = new JButton( "Save" );  
	private JButton saveas = new JButton( "Save as" );  
	private JButton viewele = new JButton( "EV" ); 
	private JButton transfer = new JButton( "TR" ); 
	private JButton simulate = new JButton( "Simulate" ); 
	private JButton info = new JButton( " I " ); 
	/**
	 * Holds 'F', 'R', 'C' or 'L' once MenuSelect has run. Before that it is the zero char, so the
	 * open, save, simulate and info dispatchers match none of their branches.
	 */
	private char Option;						// Select menu option

	/**
	 * Stays null until Filter is first chosen in MenuSelect. After that the same instance is
	 * reused on every visit.
	 */
	Fselect fselect;
	/**
	 * Index 0 is only a prompt. actionPerformed acts only on indexes 1 and up, so resetting the
	 * box to 0 does nothing.
	 */
	String ftypes[] = { "Get filter type", "Type A", "Type B", "Type C"  };
	JComboBox<String> ftypcombo = new JComboBox<>( ftypes );
	/**
	 * Indexes 1 to 9 are passed to Multipeltype as the same number. Index 10 goes to RCAStype as 1
	 * and index 11 as 2.
	 */
	String multipel[] = { "Get multipel", "μF & mH", "nF & mH", "pF & mH", "μF & μH", "nF & μH", "pF & μH", "μF & nH", "nF & nH", "pF & nH", "Rc as mΩ", "Rc as tanφ" };
	JComboBox<String> multipelcombo = new JComboBox<>( multipel );
	/**
	 * Index 1 calls StepFilterOrder(true) and index 2 calls StepFilterOrder(false).
	 */
	String forder[] = { "Increase/reduce order", "Increase one step", "Reduce one step" };
	JComboBox<String> fordercombo = new JComboBox<>( forder );

	Rselect rselect;
	String rtypes[] = { "Get resistor type", "Metal film", "Metal oxide", "Carbon composition", "Carbon film", "Surface mounted", "Thick film", "Thin film" };
	JComboBox<String> rtypcombo = new JComboBox<>( rtypes );

	Cselect cselect;
	String ctypes[] = { "Get capacitor type", "Ceramic class 1", "Ceramic class 2", "Surface mounted class 1", "Surface mounted class 2", "Mica capacitor", "Polyester capacitor", "Polycarbonate capacitor", "Polypropylene capacitor"  };//9
	JComboBox<String> ctypcombo = new JComboBox<>( ctypes );

	Lselect lselect;
	String ltypes[] = { "Calculate coil type", "Air-wound HF coil", "Air-wound and multi-layered coil", "Straight HF wire", "Straight HF wire and ground plane" };//5
	JComboBox<String> ltypcombo = new JComboBox<>( ltypes );


	/**
	 * lafNr and borderNr are positions in layouttext and bordertext that mark the saved choices.
	 * The constructor sets fonts and colours, builds both submenus and the presentation panel, and
	 * wires every control to a listener. It then reads OPT.txt once and starts the startup
	 * animation.
	 */
	public PFmenu( byte lafNr, byte borderNr ) 
		{	Nrlaf = lafNr; Nrbtype = borderNr; 
			joptop.setAlwaysOnTop( true );						// Keep dialogs on top
			pfs.setFont( new Font( "Arial Narrow", Font.ITALIC, 11 ) );
			pfs.setForeground( new Color( 60, 0, 60 ) );
			menu.setFont( new Font( "Arial", Font.PLAIN, 12 ) );
			presrow1.setFont( new Font( "Abduction", Font.PLAIN, 96 ) );
			presrow2.setFont( new Font( "Arial Narrow", Font.BOLD, 15 ) );
			filter.setFont( menuplain );
			resistances.setFont( menuplain );	
			capacitors.setFont( menuplain );
			coils.setFont( menuplain );			
			menulayout.setFont( menuplain );				
			menuborder.setFont( menuplain );				
			winbackcolor.setFont( menuplain );				
			about.setFont( menuplain );					
			close.setFont( menubold );				
			open.setFont( menubold );	
			save.setFont( menubold );
			saveas.setFont( menubold );
			viewele.setFont( menubold ); viewele.setBackground( Color.gray ); viewele.setToolTipText( "Element view" );
			transfer.setFont( menubold ); transfer.setForeground( Color.yellow ); transfer.setBackground( Color.gray ); transfer.setToolTipText( "Transfer filter types" );
			simulate.setFont( menubold ); simulate.setForeground( new Color( 60, 0, 0 ) ); simulate.setBackground( Color.gray ); simulate.setToolTipText( "To graph" );
			info.setFont( menubold ); info.setForeground( Color.white ); info.setBackground( Color.lightGray ); info.setToolTipText( "Info/help" );

			// The current entry gets an underlined copy of menuitems and the others are greyed.
			// For example, lafNr 2 underlines the third layout entry. An index outside the list
			// range leaves every entry grey.
			fontAttributes.put( TextAttribute.UNDERLINE, TextAttribute.UNDERLINE_ON );
			Font font = menuitems.deriveFont( fontAttributes );	// LAF marker and connected border frames
			for( byte pff = 0; pff < layoutalt.length; pff++ ) 
				{ layoutalt[pff] = new JMenuItem( layouttext[pff] ); layoutalt[pff].setFont( menuitems );
					if( lafNr==pff ) layoutalt[pff].setFont( font ); else layoutalt[pff].setForeground( Color.gray );
					menulayout.add( layoutalt[pff] );
					// Layout and border items report to lafAction, not to actionPerformed, so
					// choosing them only touches LAF.txt.
					layoutalt[pff].addActionListener(lafAction);
				}	

			for( byte pff = 0; pff < borderalt.length; pff++ ) 
				{ borderalt[pff] = new JMenuItem( bordertext[pff] ); borderalt[pff].setFont( menuitems );
					if( borderNr==pff ) borderalt[pff].setFont( font ); else borderalt[pff].setForeground( Color.gray );
					menuborder.add( borderalt[pff] );
					borderalt[pff].addActionListener(lafAction);
				}	

			// A vertical BoxLayout stacks the title, subtitle and picture with fixed gaps of 60,
			// 10 and 40 pixels. Each row needs CENTER_ALIGNMENT so the box lines them up on the
			// centre axis.
			prespan.setLayout( new BoxLayout( prespan, BoxLayout.Y_AXIS ) );
			prespan.add( Box.createRigidArea( new Dimension( 1, 60 ) ) );
			prespan.add( presrow1 );
			prespan.add( Box.createRigidArea( new Dimension( 1, 10 ) ) );
			prespan.add( presrow2 );
			prespan.add( Box.createRigidArea( new Dimension( 1, 40 ) ) );
			prespan.add( presrow3 );
			presrow1.setAlignmentX( JLabel.CENTER_ALIGNMENT );
			presrow2.setAlignmentX( JLabel.CENTER_ALIGNMENT );
			presrow3.setAlignmentX( JLabel.CENTER_ALIGNMENT );
		
			menu.add( filter );
			menu.add( resistances );
			menu.add( capacitors );
			menu.add( coils );
			menu.addSeparator();
			menu.add( menulayout );
			menu.add( menuborder );
			menu.add( winbackcolor );
			menu.addSeparator();
			menu.add( about );
			menu.add( close );

			menubar.add( pfs );
			// The glue takes up the free width, so the title stays at the left edge and the Menu
			// entry sits at the right.
			menubar.add( Box.createHorizontalGlue() );
			menubar.add( menu );
			
			win.add( menubar, BorderLayout.NORTH );				// Begin menu
			win.add( prespan, BorderLayout.CENTER );
			
			// Every menu item, toolbar button and combo box shares actionPerformed, which tells
			// them apart by event source.
			filter.addActionListener(this); 
			resistances.addActionListener(this);
			capacitors.addActionListener(this);
			coils.addActionListener(this);
			winbackcolor.addActionListener(this);
			about.addActionListener(this);
			close.addActionListener(this);	
			open.addActionListener(this);			
			save.addActionListener(this);
			saveas.addActionListener(this);
			viewele.addActionListener(this);
			transfer.addActionListener(this);
			simulate.addActionListener(this);
			info.addActionListener(this);
			// A programmatic reset to index 0 in MenuSelect is harmless here because every combo
			// branch in actionPerformed requires index 1 or higher.
			ftypcombo.addActionListener(this);
			rtypcombo.addActionListener(this);
			ctypcombo.addActionListener(this);
			ltypcombo.addActionListener(this);
			multipelcombo.addActionListener(this);
			fordercombo.addActionListener(this);

			// The returned colour string is discarded at this point. The call only sets the
			// Background color tooltip from the third line. If the read fails, a dialog is shown
			// and construction still continues.
			try { openOPT(); }
			catch( IOException ioe ) { JOptionPane.showMessageDialog( null, "OPT.txt is corrupt or missing" ); }	// Init function
			// Field initialisers run before the constructor body, so pfso already exists when it
			// is started here.
			pfso.start();
		}


	/**
	 * Runs off the event thread, so every component change goes through
	 * SwingUtilities.invokeLater. The text is made almost invisible first, then the picture cycles
	 * through three frames twice, then the final frame and text colours are set. That takes about
	 * 400 + 2 × 3 × 200 = 1600 ms in total.
	 */
	Thread pfso = new Thread()									// Start animation
			{ public void run()	
			{ try 
				{	SwingUtilities.invokeLater( () -> { presrow1.setForeground( new Color( 0, 0, 0, 1 ) ); presrow2.setForeground( new Color( 0, 0, 0, 1 ) ); } );
					Thread.sleep( 400 );
					for( byte pff = 0; pff < 2; pff++ ) 
						{	SwingUtilities.invokeLater( () -> presrow3.setIcon( new ImageIcon( "aajsys/bil/PFSO2.bil" ) ) ); Thread.sleep( 200 );
							SwingUtilities.invokeLater( () -> presrow3.setIcon( new ImageIcon( "aajsys/bil/PFSO3.bil" ) ) ); Thread.sleep( 200 );
							SwingUtilities.invokeLater( () -> presrow3.setIcon( new ImageIcon( "aajsys/bil/PFSO4.bil" ) ) ); Thread.sleep( 200 );
						}
					SwingUtilities.invokeLater( () -> presrow3.setIcon( new ImageIcon( "aajsys/bil/PFSO5.bil" ) ) );

					// Reveals the title in red and the subtitle in black after the last frame.
					SwingUtilities.invokeLater( () -> { presrow1.setForeground( Color.red ); presrow2.setForeground( Color.black ); } );
				}
				catch( InterruptedException ioex )	{ ioex.printStackTrace(); }	
      } };


	/**
	 * Each test is made separately, and only the branch whose source matches does anything. Combo
	 * branches also need a non-prompt index. For example, picking "Carbon film" (index 4) in
	 * rtypcombo calls rselect.Resistortype(4).
	 */
	public void actionPerformed( ActionEvent e )				// Menu handler
		{	if( e.getSource()==filter )					MenuSelect( 'F' ); 
			if( e.getSource()==resistances )			MenuSelect( 'R' ); 
			if( e.getSource()==capacitors )				MenuSelect( 'C' ); 
			if( e.getSource()==coils )					MenuSelect( 'L' ); 
			// An IOException from either OPT.txt read or write inside MenuColor ends up in this
			// one dialog.
			if( e.getSource()==winbackcolor )			try { MenuColor(); } catch( IOException ioe ) { JOptionPane.showMessageDialog( null, "OPT.txt is corrupt or missing" ); }
			if( e.getSource()==about )					MenuSelect( 'A' ); 
			if( ftypcombo.getSelectedIndex()==1 && e.getSource()==ftypcombo )			fselect.Filtertype( (byte) 1);
			if( ftypcombo.getSelectedIndex()==2 && e.getSource()==ftypcombo )			fselect.Filtertype( (byte) 2);
			if( ftypcombo.getSelectedIndex()==3 && e.getSource()==ftypcombo )			fselect.Filtertype( (byte) 3);
			if( multipelcombo.getSelectedIndex()==1 && e.getSource()==multipelcombo )	fselect.Multipeltype( (byte) 1);
			if( multipelcombo.getSelectedIndex()==2 && e.getSource()==multipelcombo )	fselect.Multipeltype( (byte) 2);
			if( multipelcombo.getSelectedIndex()==3 && e.getSource()==multipelcombo )	fselect.Multipeltype( (byte) 3);			
			if( multipelcombo.getSelectedIndex()==4 && e.getSource()==multipelcombo )	fselect.Multipeltype( (byte) 4);			
			if( multipelcombo.getSelectedIndex()==5 && e.getSource()==multipelcombo )	fselect.Multipeltype( (byte) 5);			
			if( multipelcombo.getSelectedIndex()==6 && e.getSource()==multipelcombo )	fselect.Multipeltype( (byte) 6);
			if( multipelcombo.getSelectedIndex()==7 && e.getSource()==multipelcombo )	fselect.Multipeltype( (byte) 7);			
			if( multipelcombo.getSelectedIndex()==8 && e.getSource()==multipelcombo )	fselect.Multipeltype( (byte) 8);			
			if( multipelcombo.getSelectedIndex()==9 && e.getSource()==multipelcombo )	fselect.Multipeltype( (byte) 9);
			// The last two multipel entries are a different setting, so they go to RCAStype
			// instead of Multipeltype.
			if( multipelcombo.getSelectedIndex()==10 && e.getSource()==multipelcombo )	fselect.RCAStype( (byte) 1);
			if( multipelcombo.getSelectedIndex()==11 && e.getSource()==multipelcombo )	fselect.RCAStype( (byte) 2);			
			if( fordercombo.getSelectedIndex()==1 && e.getSource()==fordercombo )		fselect.StepFilterOrder( true );
			if( fordercombo.getSelectedIndex()==2 && e.getSource()==fordercombo )		fselect.StepFilterOrder( false );			
			if( rtypcombo.getSelectedIndex()==1 && e.getSource()==rtypcombo )			rselect.Resistortype( (byte) 1);
			if( rtypcombo.getSelectedIndex()==2 && e.getSource()==rtypcombo )			rselect.Resistortype( (byte) 2);
			if( rtypcombo.getSelectedIndex()==3 && e.getSource()==rtypcombo )			rselect.Resistortype( (byte) 3);
			if( rtypcombo.getSelectedIndex()==4 && e.getSource()==rtypcombo )			rselect.Resistortype( (byte) 4);
			if( rtypcombo.getSelectedIndex()==5 && e.getSource()==rtypcombo )			rselect.Resistortype( (byte) 5);
			if( rtypcombo.getSelectedIndex()==6 && e.getSource()==rtypcombo )			rselect.Resistortype( (byte) 6);
			if( rtypcombo.getSelectedIndex()==7 && e.getSource()==rtypcombo )			rselect.Resistortype( (byte) 7);
			if( ctypcombo.getSelectedIndex()==1 && e.getSource()==ctypcombo )			cselect.Capacitortype( (byte) 1);
			if( ctypcombo.getSelectedIndex()==2 && e.getSource()==ctypcombo )			cselect.Capacitortype( (byte) 2);
			if( ctypcombo.getSelectedIndex()==3 && e.getSource()==ctypcombo )			cselect.Capacitortype( (byte) 3);
			if( ctypcombo.getSelectedIndex()==4 && e.getSource()==ctypcombo )			cselect.Capacitortype( (byte) 4);
			if( ctypcombo.getSelectedIndex()==5 && e.getSource()==ctypcombo )			cselect.Capacitortype( (byte) 5);
			if( ctypcombo.getSelectedIndex()==6 && e.getSource()==ctypcombo )			cselect.Capacitortype( (byte) 6);
			if( ctypcombo.getSelectedIndex()==7 && e.getSource()==ctypcombo )			cselect.Capacitortype( (byte) 7);
			if( ctypcombo.getSelectedIndex()==8 && e.getSource()==ctypcombo )			cselect.Capacitortype( (byte) 8);
			if( ltypcombo.getSelectedIndex()==1 && e.getSource()==ltypcombo )			lselect.Coiltype( (byte) 1);
			if( ltypcombo.getSelectedIndex()==2 && e.getSource()==ltypcombo )			lselect.Coiltype( (byte) 2);
			if( ltypcombo.getSelectedIndex()==3 && e.getSource()==ltypcombo )			lselect.Coiltype( (byte) 3);
			if( ltypcombo.getSelectedIndex()==4 && e.getSource()==ltypcombo )			lselect.Coiltype( (byte) 4);
			if( ltypcombo.getSelectedIndex()==5 && e.getSource()==ltypcombo )			lselect.Coiltype( (byte) 5);
			if( ltypcombo.getSelectedIndex()==6 && e.getSource()==ltypcombo )			lselect.Coiltype( (byte) 6);
			// These buttons are shared by all four toolbars. The helper methods pick the target
			// panel from Option.
			if (e.getSource()==open) 					OpenFile();
			if (e.getSource()==save) 					SaveFile();
			if (e.getSource()==saveas) 					SaveasFile();
			if (e.getSource()==viewele) 				Viewelement();
			// The TR button appears only on the filter toolbar, so fselect already exists when it
			// fires.
			if (e.getSource()==transfer)				fselect.TransferFilter();
			if (e.getSource()==simulate) 				StartSim();
			if (e.getSource()==info) 					Info();					
			// Ends the whole JVM directly.
			if (e.getSource()==close) 					System.exit(0);						// End program
		}


	/**
	 * Works out whether a layout or a border item was clicked, pairs it with the current value of
	 * the other kind, and saves both to LAF.txt. For example, clicking the fourth layout entry
	 * while Nrbtype is 1 saves lookandfeel[3] with 'E' and sets Nrlaf to 3.
	 */
	ActionListener lafAction = new ActionListener()
		{ @Override
			public void actionPerformed( ActionEvent e )
				{	String laf = ""; char bor = ' ';
					for( int pff = 0; pff < layoutalt.length; pff++ ) { if( e.getSource()==layoutalt[pff] ) { laf = lookandfeel[pff]; bor = bordertype[Nrbtype]; Nrlaf = (byte) pff; } }
					for( int pff = 0; pff < borderalt.length; pff++ ) { if( e.getSource()==borderalt[pff] ) { bor = bordertype[pff]; laf = lookandfeel[Nrlaf]; Nrbtype = (byte) pff; } }
					// Turns the SYS marker into the real class name before saving.
					if(laf=="SYS") laf = UIManager.getSystemLookAndFeelClassName();
					// laf and bor both get set only when the source matched one of the items, so
					// any other source writes nothing.
					if(laf!="" && bor!=' ') try { saveLAF( laf, bor ); } catch( IOException ioe ) { JOptionPane.showMessageDialog( null, "LAF.txt is corrupt or missing" ); }
				}
			};


	/**
	 * Makes sure OPT.txt holds an '@'-separated colour line, shows the colour dialog, saves the
	 * choice, then pushes the new setting to every panel created so far.
	 */
	private void MenuColor() throws IOException	// Menu colors
		{ if( openOPT().indexOf("@")==-1 ) saveOPT( "0@0@0@", false, "Color is disable" );
			// openOPT joins the colour line and the flag line, so for example "220@255@250@" +
			// "true" splits into [220, 255, 250, true], and opt[3] is the among-components flag.
			String[] opt = openOPT().split( "@" ); String st = "<html><font face='Serif' size='3'>";
			JTextField rvalue = new JTextField( opt[0], 3 ); JTextField gvalue = new JTextField( opt[1], 3 ); JTextField bvalue = new JTextField( opt[2], 3 ); 
			JPanel panel1 = new JPanel(); JPanel panel2 = new JPanel(); JPanel panel3 = new JPanel();			
			panel1.add( rvalue ); panel2.add( gvalue ); panel3.add( bvalue ); 
			panel1.setBackground( Color.red ); panel2.setBackground( Color.green ); panel3.setBackground( Color.blue ); 
			JCheckBox white = new JCheckBox( st+"White shade", false );
			JCheckBox logo = new JCheckBox( st+"Logo shade", false );
			JCheckBox butter = new JCheckBox( st+"Butter shade", false );
			JCheckBox cream = new JCheckBox( st+"Cheby shade", false );
			JCheckBox among = new JCheckBox( st+"Among components", Boolean.parseBoolean( opt[3] ) );
	 		JPanel panel4 = new JPanel( new GridLayout( 1, 1 ) );
			JPanel panel5 = new JPanel( new GridLayout( 1, 1 ) );
			JPanel panel6 = new JPanel( new GridLayout( 1, 1 ) );
			JPanel panel7 = new JPanel( new GridLayout( 1, 1 ) );
			panel4.setBackground( new Color( 255, 255, 255 ) ); panel5.setBackground( new Color( 220, 255, 250 ) ); panel6.setBackground( new Color( 255, 250, 230 ) ); panel7.setBackground( new Color( 200, 200, 215 ) );
			panel4.setBorder( new LineBorder( Color.gray, 1 ) );panel5.setBorder( new LineBorder( Color.gray, 1 ) );	
			panel6.setBorder( new LineBorder( Color.gray, 1 ) );panel7.setBorder( new LineBorder( Color.gray, 1 ) );
			panel4.add( white ); panel5.add( logo ); panel6.add( butter ); panel7.add( cream ); 
			Object[] message = 
				{	"<html><font face='Serif' size='4'><b>000 will disable colors</b><br>", "<html><font face='Serif' color=red size='3'>Red (0-255)", panel1, "<html><font face='Serif' color=green size='3'>Green (0-255)", panel2, "<html><font face='Serif' color=blue size='3'>Blue (0-255)", panel3, panel4, panel5, panel6, panel7, among };
			// The shade boxes are checked in order, and the first one ticked wins. The typed RGB
			// values are used only when no shade is ticked and all three pass IntColorCheck.
			if( JOptionPane.showConfirmDialog( joptop, message, "New background color...", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null ) ==  JOptionPane.OK_OPTION )
				{	if( white.isSelected() ) saveOPT( "255@255@255@", among.isSelected(), "White shade is selected" );
					else if( logo.isSelected() ) saveOPT( "220@255@250@", among.isSelected(), "Logo shade is selected" );						
					else if( butter.isSelected() ) saveOPT( "255@250@230@", among.isSelected(), "Butter shade is selected" );						
					else if( cream.isSelected() ) saveOPT( "200@200@215@", among.isSelected(), "Cheby shade is selected" );						
					else if( IntColorCheck( rvalue ) && IntColorCheck( gvalue ) && IntColorCheck( bvalue ) )
						{	saveOPT( rvalue.getText() + "@" + gvalue.getText() + "@" + bvalue.getText() + "@", among.isSelected(), "My own color is selected" ); 
							// 0,0,0 is saved a second time with the "Color is disable" info text,
							// which becomes the new tooltip.
							if( rvalue.getText().equals( "0" ) && gvalue.getText().equals( "0" ) && bvalue.getText().equals( "0" ) ) saveOPT( "0@0@0@", among.isSelected(), "Color is disable" );
						}
				} 
			// Panels not yet created get the colour later, when MenuSelect calls InitColor on
			// first creation.
			if( fselect!=null ) fselect.InitColor( openOPT() );
			if( rselect!=null ) rselect.InitColor( openOPT() ); 
			if( cselect!=null ) cselect.InitColor( openOPT() );
			if( lselect!=null ) lselect.InitColor( openOPT() );}


	/**
	 * Accepts only an integer from 0 to 255. Text such as "12a" shows a format error and 256 shows
	 * a range error, and both return false.
	 */
	private boolean IntColorCheck( JTextField rgb )		// RGB color control
		{	int pff;
			try { pff = Integer.parseInt( rgb.getText() ); }
			catch( NumberFormatException rgbex ) { JOptionPane.showMessageDialog( null, "Number format error" ); return false; }	
			if( pff<0 || pff>255 ) { JOptionPane.showMessageDialog( null, "Number range error" ); return false; }
			return true;
		}


	/**
	 * Rebuilds win for the chosen area or shows the About dialog. Any other letter only refreshes
	 * the look of win.
	 */
	private void MenuSelect(char function)						// Options and filter action
		{  switch( function )	
			{	case 'F':					// Filter simulation
					Option = function;
					// removeAll also drops the menu bar, so it is added again. TB is cleared
					// because the shared buttons are re-added in the new area's order.
					win.removeAll(); TB.removeAll();
					Ftoolbar();
					win.add( menubar, BorderLayout.NORTH );
					win.add( TB, BorderLayout.SOUTH );
					try
						{	if( fselect==( null ) ) { fselect = new Fselect(); fselect.Initiate(); } 
							fselect.InitColor( openOPT() ); win.add( fselect.win, BorderLayout.CENTER );
						}
					catch( IOException ioe ) { JOptionPane.showMessageDialog( null, "OPT.txt is corrupt or missing" ); }
					// Puts the combos back on their prompt entry so that picking the same option
					// again still counts as a change. actionPerformed ignores the reset itself.
					multipelcombo.setSelectedIndex( 0 ); ftypcombo.setSelectedIndex( 0 ); fordercombo.setSelectedIndex( 0 );
					break;
				case 'R':					// Resistances selection
					Option = function;
					win.removeAll(); TB.removeAll();	
					Rtoolbar();
					win.add( menubar, BorderLayout.NORTH );
					win.add( TB, BorderLayout.SOUTH );
					try
						{	if( rselect==( null ) ) { rselect = new Rselect(); rselect.Initiate(); } 
							rselect.InitColor( openOPT() ); win.add( rselect.win, BorderLayout.CENTER );
						}
					catch( IOException ioe ) { JOptionPane.showMessageDialog( null,"OPT.txt is corrupt or missing" ); }	
					rtypcombo.setSelectedIndex( 0 );					
					break;
				case 'C':					// Capacitors selection
					Option = function;
					win.removeAll(); TB.removeAll();
					Ctoolbar();
					win.add( menubar, BorderLayout.NORTH );
					win.add( TB, BorderLayout.SOUTH );
					try
						{	if( cselect==( null ) ) { cselect = new Cselect(); cselect.Initiate(); } 
							cselect.InitColor( openOPT() ); win.add( cselect.win, BorderLayout.CENTER );
						}
					catch( IOException ioe ) { JOptionPane.showMessageDialog( null, "OPT.txt is corrupt or missing" ); }	
					ctypcombo.setSelectedIndex( 0 );					
					break;
				case 'L':					// Coils selection
					Option = function;				// Activ option
					win.removeAll(); TB.removeAll();
					Ltoolbar();
					win.add( menubar, BorderLayout.NORTH );	
					win.add( TB, BorderLayout.SOUTH );
					try
						{	if( lselect==( null ) ) { lselect = new Lselect(); lselect.Initiate(); } 
							lselect.InitColor( openOPT() ); win.add( lselect.win, BorderLayout.CENTER );
						}
					catch( IOException ioe ) { JOptionPane.showMessageDialog( null, "OPT.txt is corrupt or missing" ); }	
					ltypcombo.setSelectedIndex( 0 );
					break;
				// Builds six rows, each holding an icon, a 6-pixel gap and a text line, and shows
				// them in a plain message dialog owned by joptop.
				case 'A':					// Program information
					String ym = "<html><font face='Abduction' color=#FF0000 size='4'>"; 
					String nm = "<html><font face='Serif' color=#FF0000 size='4'>"; 
					String fl = "aajsys/bil/Flash.bil";
					JPanel aj1p = new JPanel(); aj1p.setLayout( new BoxLayout( aj1p, BoxLayout.X_AXIS ) );
					JPanel aj2p = new JPanel(); aj2p.setLayout( new BoxLayout( aj2p, BoxLayout.X_AXIS ) );
					JPanel aj3p = new JPanel(); aj3p.setLayout( new BoxLayout( aj3p, BoxLayout.X_AXIS ) );
					JPanel aj4p = new JPanel(); aj4p.setLayout( new BoxLayout( aj4p, BoxLayout.X_AXIS ) );
					JPanel aj5p = new JPanel(); aj5p.setLayout( new BoxLayout( aj5p, BoxLayout.X_AXIS ) );
					JPanel aj6p = new JPanel(); aj6p.setLayout( new BoxLayout( aj6p, BoxLayout.X_AXIS ) );
					JLabel aj1l = new JLabel( new ImageIcon( fl ) );
					JLabel aj2l = new JLabel( new ImageIcon( fl ) );
					JLabel aj3l = new JLabel( new ImageIcon( fl ) );
					JLabel aj4l = new JLabel( new ImageIcon( fl ) );
					JLabel aj5l = new JLabel( new ImageIcon( fl ) );
					JLabel aj6l = new JLabel( new ImageIcon( fl ) );
 
					JLabel info1 = new JLabel( nm + "Java application" );
					JLabel info2 = new JLabel( nm + "For all platforms" );
					JLabel info3 = new JLabel( nm + "Developed by J.Doe" );
					JLabel info4 = new JLabel( nm + "EE 1995-2024 ver 1.1.1.1" );
					JLabel info5 = new JLabel( nm + "English (Swedish help)" );
					JLabel info6 = new JLabel( nm + "Free software (no warranty)" );
					aj1p.add( aj1l ); aj1p.add( add( Box.createRigidArea( new Dimension( 6, 1 ) ) ) ); aj1p.add( info1 );
					aj2p.add( aj2l ); aj2p.add( add( Box.createRigidArea( new Dimension( 6, 1 ) ) ) ); aj2p.add( info2 );
					aj3p.add( aj3l ); aj3p.add( add( Box.createRigidArea( new Dimension( 6, 1 ) ) ) ); aj3p.add( info3 );
					aj4p.add( aj4l ); aj4p.add( add( Box.createRigidArea( new Dimension( 6, 1 ) ) ) ); aj4p.add( info4 );
					aj5p.add( aj5l ); aj5p.add( add( Box.createRigidArea( new Dimension( 6, 1 ) ) ) ); aj5p.add( info5 );
					aj6p.add( aj6l ); aj6p.add( add( Box.createRigidArea( new Dimension( 6, 1 ) ) ) ); aj6p.add( info6 );

					Object[] args = { ym + "Passive Filter Simulation", aj1p, aj2p, aj3p, aj4p, aj5p, aj6p };
					JOptionPane.showMessageDialog( joptop, args, "PFSIM...", JOptionPane.PLAIN_MESSAGE, null );
					break;			

				  default: break;
			}
			// Re-applies the current look-and-feel to the rebuilt component tree and refreshes it.
			SwingUtilities.updateComponentTreeUI( win );				// Renew window view
		}


	/**
	 * Each area's panel does its own file handling. Option chooses which one, and with no area
	 * chosen nothing happens.
	 */
	private void OpenFile()										// Basic toolbar function
		{ if( Option=='R') rselect.Ropenfile(); 
			if( Option=='C') cselect.Copenfile();
			if( Option=='L') lselect.Lopenfile(); 
			if( Option=='F') fselect.Fopenfile();
		}


	private void SaveFile()
		{ if( Option=='R' ) rselect.Rsavefile(); 
			if( Option=='C') cselect.Csavefile();
			if( Option=='L') lselect.Lsavefile(); 
			if( Option=='F') fselect.Fsavefile();
		}


	private void SaveasFile()
		{ if( Option=='R' ) rselect.Rsaveasfile(); 
			if( Option=='C') cselect.Csaveasfile();
			if( Option=='L') lselect.Lsaveasfile(); 
			if( Option=='F') fselect.Fsaveasfile();
		}


	/**
	 * Opens the area's control window through ExteriorWin. Filter uses "SFcon" at 360×455, or
	 * 360×425 when SFbag.Ftype is 'A', and the others use 360×305. Arguments are evaluated left to
	 * right, so openLAF refreshes Btype before Btype itself is passed.
	 */
	private void StartSim()
		{ if( Option=='F' )													
				try 
				{	Vele.Errorout.setText( "" );	
					ExteriorWin ecs = new ExteriorWin();						
					if( SFbag.Ftype != 'A' )
						ecs.setWin( "SFcon", 'S', 'Y', 360, 455, 0, 0, openLAF(), Btype, "aajsys/bil/IC.bil", "", "" );
					else
						ecs.setWin( "SFcon", 'S', 'Y', 360, 425, 0, 0, openLAF(), Btype, "aajsys/bil/IC.bil", "", "" );
				}
				catch( IOException ioe ) { Vele.Errorout.setText( "Error open control" ); }
			if( Option=='R' ) 
				try 
					{	rselect.Errortxt.setText( "" );	
						ExteriorWin ecs = new ExteriorWin();						
						ecs.setWin( "SCcon_R", 'S', 'Y', 360, 305, 0, 0, openLAF(), Btype, "aajsys/bil/IC.bil", "", "" );
					}
					catch( IOException ioe ) { rselect.Errortxt.setText( "Error open control" ); }
			if( Option=='C') 
				try 
					{	cselect.Errortxt.setText( "" );	
						ExteriorWin ecs = new ExteriorWin();						
						ecs.setWin( "SCcon_C", 'S', 'Y', 360, 305, 0, 0, openLAF(), Btype, "aajsys/bil/IC.bil", "", "" );
					}
					catch( IOException ioe ) { cselect.Errortxt.setText( "Error open control" ); }
			if( Option=='L') 
				try 
					{	lselect.Errortxt.setText( "" );	
						ExteriorWin ecs = new ExteriorWin();						
						ecs.setWin( "SCcon_L", 'S', 'Y', 360, 305, 0, 0, openLAF(), Btype, "aajsys/bil/IC.bil", "", "" );
					}
					catch( IOException ioe ) { lselect.Errortxt.setText( "Error open control" ); }
		}


	/**
	 * Opens the element data view window and then sets Vele.IsVele. If LAF.txt cannot be read, the
	 * error goes to Vele.Errorout instead.
	 */
	private void Viewelement()										// Open view window
		{	try 
				{	ExteriorWin evi = new ExteriorWin();
					evi.setWin( "Vele", 'S', 'Y', 350, 280, 0, 0, openLAF(), Btype, "", "Element data view", "Showing component data" ); 
					Vele.IsVele = true;
				}
			catch( IOException ioe ) { Vele.Errorout.setText( "Error open view" ); }
		}


	/**
	 * Shows the help page for the current area through that area's panel.
	 */
	private void Info()												// Option help information
		{ if( Option=='F') fselect.Info( "file:aajsys/help/Ien_F.htm" );
 		  if( Option=='R') rselect.Info( "file:aajsys/help/Ien_R.htm" );
			if( Option=='C') cselect.Info( "file:aajsys/help/Ien_C.htm" );
			if( Option=='L') lselect.Info( "file:aajsys/help/Ien_L.htm" );
		}


	/**
	 * The filter toolbar is the only one with three combo boxes plus the EV and TR buttons. Rigid
	 * 20×20 areas space the controls, and the trailing glue takes up the rest of the bar.
	 */
	private void Ftoolbar()											// Filter toolbar
		{	TB.add( Box.createRigidArea( new Dimension( 5, 5 ) ) );	
			TB.add( open );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( save );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( saveas );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( ftypcombo );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( multipelcombo );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( fordercombo );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( viewele );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( transfer );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( simulate );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( info );
	  	TB.add( Box.createHorizontalGlue() );
			TB.add( Box.createVerticalGlue() );
		}


	/**
	 * Same layout as the filter toolbar but with only the resistor type combo between Save as and
	 * Simulate.
	 */
	private void Rtoolbar()											// Resistor toolbar
		{	TB.add( Box.createRigidArea( new Dimension( 5, 5 ) ) );	
			TB.add( open );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( save );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( saveas );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( rtypcombo );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( simulate );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( info );
			TB.add( Box.createHorizontalGlue() );
			TB.add( Box.createVerticalGlue() );
		}


	/**
	 * Same layout as the resistor toolbar, with the capacitor type combo.
	 */
	private void Ctoolbar()											// Capacitor toolbar
		{	TB.add( Box.createRigidArea( new Dimension( 5, 5 ) ) );	
			TB.add( open );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( save );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( saveas );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( ctypcombo );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( simulate );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( info );
			TB.add( Box.createHorizontalGlue() );
			TB.add( Box.createVerticalGlue() );
		}


	/**
	 * Same layout as the resistor toolbar, with the coil type combo.
	 */
	private void Ltoolbar()											// Coil toolbar
		{	TB.add( Box.createRigidArea( new Dimension( 5, 5 ) ) );	
			TB.add( open );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( save );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( saveas );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( ltypcombo );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( simulate );
			TB.add( Box.createRigidArea( new Dimension( 20, 20 ) ) );
			TB.add( info );
			TB.add( Box.createHorizontalGlue() );
			TB.add( Box.createVerticalGlue() );
		}


	/**
	 * Reads the three lines that saveOPT writes: RGB text ending in '@', the among-components
	 * flag, and an info text. The info text becomes the Background color tooltip. The result joins
	 * the first two lines, for example "255@250@230@true".
	 */
	private String openOPT() throws IOException		// Open OPT color
		{	BufferedReader optReader = new BufferedReader( new FileReader( "OPT.txt" ) );
			String optTxt = optReader.readLine();				// Colors
			String st = optReader.readLine();
			optTxt = optTxt + st;	
			st = optReader.readLine();					// Info text
			winbackcolor.setToolTipText( st );	
			optReader.close();
			return optTxt;
		}


	/**
	 * Overwrites OPT.txt with the three-line layout that openOPT expects.
	 */
	private void saveOPT( String rgb, boolean among, String info ) throws IOException		// Save OPT color
		{	PrintWriter optWriter = new PrintWriter( new BufferedWriter( new FileWriter( "OPT.txt" ) ) );	
			optWriter.println( rgb ); optWriter.println( among ); optWriter.println( info );
			optWriter.close(); 
		}


	/**
	 * Returns the look-and-feel class name from the first line. As a side effect it stores the
	 * first character of the second line in Btype.
	 */
	private String openLAF() throws IOException		// Open Look and Feel
		{	try( BufferedReader fileReader = new BufferedReader( new FileReader( "LAF.txt" ) ) ) {
			String st = fileReader.readLine();
			Btype = fileReader.readLine().charAt( 0 );
			return st;
		}	}


	/**
	 * Overwrites LAF.txt with the class name on the first line and the border letter on the
	 * second, which is the layout openLAF reads.
	 */
	private void saveLAF( String laf, char lafx ) throws IOException		// Save Look and Feel
		{	PrintWriter fileWriter = new PrintWriter( new BufferedWriter( new FileWriter( "LAF.txt" ) ) );	
			fileWriter.println( laf ); fileWriter.println( lafx );
			fileWriter.close();
		}
	
}
