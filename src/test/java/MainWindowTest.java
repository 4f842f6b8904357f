/*
 * Starts the program through Pfsim.main and checks its main window. It covers the menu and start
 * animation, the look-and-feel and frame-border choices kept in LAF.txt, and the background color
 * kept in OPT.txt. It also exercises the undecorated frame's buttons and edges, exiting, About,
 * the element data view and the Info pages. LAF.txt and OPT.txt are backed up before each test and
 * restored after it. The teardown also removes the exit trap, disposes every window and resets the
 * static look and feel and Vele.IsVele. Dialogs that block the event thread are opened with
 * Gui.later, answered from the test thread, then joined with Gui.done.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Jobs 1-8: start, window frame, settings menus, background color, About, Close, element view, Info. */
public class MainWindowTest
{
	/**
	 * A modal dialog that nobody answers fails the test after 90 seconds rather than blocking the
	 * run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(90);

	/**
	 * The look and feel the program falls back to, and the one each test leaves behind.
	 */
	static final String METAL = "javax.swing.plaf.metal.MetalLookAndFeel";

	@Before
	public void keepSettings() throws Exception
	{
		// Copied aside first, because several tests delete or rewrite the settings files.
		Gui.backup();
	}

	@After
	public void tidy() throws Exception
	{
		// Removing the exit trap first means System.exit is no longer blocked once this test ends.
		System.setSecurityManager(null);
		Gui.closeAll();
		// Puts back LAF.txt and OPT.txt from their backups where a backup exists.
		Gui.restore();
		UIManager.setLookAndFeel(METAL);
		// Vele.IsVele is static and is set by opening the element view, so it is cleared for the
		// next test.
		Vele.IsVele = false;
	}

	static Frame start() throws Exception
	{
		Pfsim.main(new String[0]);
		// The main window is the undecorated JFrame that has a menu bar; Gui.window polls for up
		// to 400 × 50 ms = 20 s.
		return Gui.window(Frame.class, f -> ((JFrame)f).isUndecorated() && !Gui.all(f, JMenuBar.class, m -> true).isEmpty());
	}

	static JMenuItem item(Frame f, String text)
	{
		// Gui.all also descends into each JMenu's popup, so items of a closed menu are found.
		return Gui.find(Gui.find(f, JMenuBar.class, m -> true), JMenuItem.class, i -> text.equals(i.getText()));
	}

	static void menu(Frame f, String text) throws Exception
	{
		JMenuItem i = item(f, text);
		// Gui.edt returns only after the item's action ends, so items that open a modal dialog are
		// clicked through Gui.later instead.
		Gui.edt(() -> i.doClick());
	}

	/** Catches System.exit so that Close can be tested. */
	static void trapExit()
	{
		// Every permission is granted except exit, which throws SecurityException with the status
		// in its message.
		System.setSecurityManager(new SecurityManager()
		{
			@Override public void checkPermission(Permission p) {}
			@Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
		});
	}

	static void assertExits(Gui.Action a) throws Exception
	{
		try
		{
			// The action runs through Gui.edt, so the SecurityException arrives wrapped in an
			// ExecutionException from FutureTask.get.
			a.run();
			fail("did not exit");
		}
		catch(ExecutionException e)
		{
			// Only exit status 0 passes.
			assertEquals("exit 0", e.getCause().getMessage());
		}
	}

	@Test
	public void startOpensTheFramedMenuWithTheAnimation() throws Exception
	{
		Frame f = start();
		JMenu m = Gui.find(f, JMenu.class, x -> "Menu".equals(x.getText()));
		List<String> items = new ArrayList<>();
		for(Component c : m.getMenuComponents()) if(c instanceof JMenuItem) items.add(((JMenuItem)c).getText());
		assertEquals(Arrays.asList("Filter", "Resistances", "Capacitors", "Coils", "Window layout", "Window frame",
			"Background color", "About", "Close"), items);
		assertTrue(Gui.find(f, JLabel.class, l -> "PFSIM".equals(l.getText())).isShowing());
		// Polls for up to 60 × 100 ms = 6 s for the animation's last picture.
		for(int i = 0; i < 60 && Gui.all(f, JLabel.class, MainWindowTest::lastPicture).isEmpty(); i++) Thread.sleep(100);
		assertFalse("the start animation ends on PFSO5", Gui.all(f, JLabel.class, MainWindowTest::lastPicture).isEmpty());
	}

	static boolean lastPicture(JLabel l)
	{
		// String.valueOf turns a null description into the text null, which does not match.
		return l.getIcon() instanceof ImageIcon && String.valueOf(((ImageIcon)l.getIcon()).getDescription()).endsWith("PFSO5.bil");
	}

	@Test
	public void startWithoutLafFileSaysSoAndOpensInMetal() throws Exception
	{
		// Deleting LAF.txt and starting under Nimbus shows that the program itself switches to
		// Metal.
		Files.delete(Paths.get("LAF.txt"));
		UIManager.setLookAndFeel("javax.swing.plaf.nimbus.NimbusLookAndFeel");
		// The Message dialog is answered from a second thread because start() does not return
		// before the main window shows.
		Thread t = new Thread(() -> { try { Gui.answer("Message", "OK"); } catch(Exception e) { throw new RuntimeException(e); } });
		t.start();
		Frame f = start();
		t.join(10000);
		assertTrue(f.isShowing());
		assertEquals(METAL, UIManager.getLookAndFeel().getClass().getName());
		assertFalse("LAF.txt is not written", new File("LAF.txt").exists());
	}

	@Test
	public void frameMinimizesMaximizesRestoresMovesResizesAndStaysOnTop() throws Exception
	{
		Frame f = start();
		ExteriorWinParts w = new ExteriorWinParts(f);
		// The bounds before maximizing, which the second click on max must restore.
		Rectangle before = f.getBounds();

		Gui.mouse(w.max, MouseEvent.MOUSE_CLICKED, 1, 5, 5);
		java.awt.Dimension s = Toolkit.getDefaultToolkit().getScreenSize();
		// Maximized bounds leave a 1-pixel margin on each side of the screen.
		assertSoon(new Rectangle(1, 1, s.width - 2, s.height - 2), f::getBounds);
		dragHeader(f, w);
		// A 10-pixel header drag while maximized is expected to move the frame by 2 pixels each
		// way and keep its size.
		assertSoon(new Rectangle(3, 3, s.width - 2, s.height - 2), f::getBounds);
		Gui.mouse(w.max, MouseEvent.MOUSE_CLICKED, 1, 5, 5);
		assertSoon(before, f::getBounds);

		dragHeader(f, w);
		assertSoon(new Rectangle(before.x + 2, before.y + 2, before.width, before.height), f::getBounds);

		Rectangle moved = f.getBounds();
		// Dragging the right edge to 697 past the frame's x is expected to give width 700, and
		// dragging the bottom to 50 below its y to give height 120.
		Gui.edt(() -> w.right.dispatchEvent(new MouseEvent(w.right, MouseEvent.MOUSE_DRAGGED, 0, 0, 0, 0,
			moved.x + 697, moved.y + 300, 1, false, MouseEvent.BUTTON1)));
		assertSoon(700, f::getWidth);
		Gui.edt(() -> w.bottom.dispatchEvent(new MouseEvent(w.bottom, MouseEvent.MOUSE_DRAGGED, 0, 0, 0, 0,
			moved.x + 300, moved.y + 50, 1, false, MouseEvent.BUTTON1)));
		assertSoon(120, f::getHeight);

		// A right click on the header asks a modal Yes/No question, so it runs through Gui.later
		// while this thread answers.
		java.util.concurrent.FutureTask<Void> top = Gui.later(() -> w.header.dispatchEvent(new MouseEvent(w.header,
			MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON3_DOWN_MASK, 50, 5, 1, false, MouseEvent.BUTTON3)));
		Gui.answer("Set always on top...", "Yes");
		Gui.done(top);
		assertTrue(f.isAlwaysOnTop());

		Gui.mouse(w.min, MouseEvent.MOUSE_CLICKED, 1, 5, 5);
		assertEquals(Frame.ICONIFIED, f.getState());
	}

	static void dragHeader(Frame f, ExteriorWinParts w) throws Exception
	{
		// through the frame, as the pointer's own events come, so that the header is entered once
		java.awt.Point p = SwingUtilities.convertPoint(w.header, 100, 5, f);
		// The pointer is moved, pressed, dragged by 10 in both directions and released, each at
		// the header point converted to frame coordinates; only the move carries no button mask.
		for(int[] ev : new int[][]{{MouseEvent.MOUSE_MOVED, 0, 0}, {MouseEvent.MOUSE_PRESSED, 0, 0}, {MouseEvent.MOUSE_DRAGGED, 10, 10}, {MouseEvent.MOUSE_RELEASED, 10, 10}})
			Gui.edt(() -> f.dispatchEvent(new MouseEvent(f, ev[0], 0, ev[0] == MouseEvent.MOUSE_MOVED ? 0 : MouseEvent.BUTTON1_DOWN_MASK,
				p.x + ev[1], p.y + ev[2], 1, false, MouseEvent.BUTTON1)));
	}

	/** The window system reports a new geometry back a little later. */
	static <T> void assertSoon(T expected, java.util.function.Supplier<T> actual) throws Exception
	{
		// Polls for up to 60 × 50 ms = 3 s, then asserts once more so a timeout fails with both
		// values shown.
		for(int i = 0; i < 60 && !expected.equals(actual.get()); i++) Thread.sleep(50);
		assertEquals(expected, actual.get());
	}

	/** The parts of the program's own frame that a user handles. */
	static class ExteriorWinParts
	{
		/**
		 * Each part is found by position in the content pane's BorderLayout: north is the header,
		 * while east and south hold the right and bottom edges.
		 */
		Component header, min, max, close, right, bottom;

		ExteriorWinParts(Frame f)
		{
			JFrame j = (JFrame)f;
			// The content pane must use BorderLayout; any other layout makes these casts throw
			// ClassCastException.
			java.awt.Container north = (java.awt.Container)((java.awt.BorderLayout)j.getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.NORTH);
			java.awt.Container east = (java.awt.Container)((java.awt.BorderLayout)j.getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.EAST);
			java.awt.Container south = (java.awt.Container)((java.awt.BorderLayout)j.getContentPane().getLayout()).getLayoutComponent(java.awt.BorderLayout.SOUTH);
			// Matches labels with an icon and null or empty text; && binds tighter than ||, and
			// the null test comes first, so isEmpty is never called on null. Indices 1 to 3 are
			// used as minimize, maximize and close.
			List<JLabel> icons = Gui.all(north, JLabel.class, l -> l.getIcon() != null && l.getText() == null || l.getIcon() != null && l.getText().isEmpty());
			header = north;
			min = icons.get(1);
			max = icons.get(2);
			close = icons.get(3);
			// The second label of each side panel is the one the drags are sent to.
			right = Gui.all(east, JLabel.class, l -> true).get(1);
			bottom = Gui.all(south, JLabel.class, l -> true).get(1);
		}
	}

	@Test
	public void closeByMenuByXAndByEscapeEndsTheProgram() throws Exception
	{
		Frame f = start();
		ExteriorWinParts w = new ExteriorWinParts(f);
		// The trap stays installed for all three exits, so each one throws instead of ending the
		// JVM, and the next can be tried.
		trapExit();
		assertExits(() -> Gui.edt(() -> item(f, "Close").doClick()));
		assertExits(() -> Gui.edt(() -> w.close.dispatchEvent(new MouseEvent(w.close, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1))));
		assertExits(() -> Gui.edt(() -> f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED))));
	}

	@Test
	public void layoutAndFrameChoicesAreBothSavedAndUsedAtTheNextStart() throws Exception
	{
		// Starting from Metal and frame style E, each menu choice rewrites only its own line of
		// LAF.txt.
		Files.write(Paths.get("LAF.txt"), (METAL + "\nE\n").getBytes());
		Frame f = start();
		menu(f, "Nimbus");
		assertEquals("javax.swing.plaf.nimbus.NimbusLookAndFeel\nE\n", Gui.read("LAF.txt"));
		menu(f, "Filter");
		Gui.click(f, "Simulate");
		Frame c = Gui.window(Frame.class, w -> !Gui.all(w, AbstractButton.class, b -> "New graph".equals(b.getText())).isEmpty());
		// Nimbus is built on Synth, so a window opened after the switch carries a SynthButtonUI.
		assertTrue("a window opened after the choice is drawn in it", Gui.button(c, "New graph").getUI() instanceof javax.swing.plaf.synth.SynthButtonUI);
		menu(f, "Bevel");
		assertEquals("javax.swing.plaf.nimbus.NimbusLookAndFeel\nB\n", Gui.read("LAF.txt"));
		// Choosing Metal and then Nimbus again ends with the same file content, with the B line
		// kept.
		menu(f, "Metal");
		menu(f, "Nimbus");
		assertEquals("javax.swing.plaf.nimbus.NimbusLookAndFeel\nB\n", Gui.read("LAF.txt"));

		// A second start, after every window is closed, must read both lines back.
		Gui.closeAll();
		Frame next = start();
		assertEquals("javax.swing.plaf.nimbus.NimbusLookAndFeel", UIManager.getLookAndFeel().getClass().getName());
		assertTrue(((JFrame)next).getRootPane().getBorder() instanceof BevelBorder);
	}

	@Test
	public void backgroundColorIsSavedAndRecoloursTheOpenScreens() throws Exception
	{
		Frame f = start();
		menu(f, "Resistances");
		// The first scroll pane is the Resistances screen's; the Filter screen's is the one that
		// is not that pane.
		JScrollPane r = Gui.find(f, JScrollPane.class, p -> true);
		menu(f, "Filter");
		JScrollPane fl = Gui.find(f, JScrollPane.class, p -> p != r);
		// Background color opens a modal dialog, so the item is clicked through Gui.later.
		java.util.concurrent.FutureTask<Void> t = Gui.later(() -> item(f, "Background color").doClick());
		Gui.withDialog("New background color...", d -> {
			Gui.find(d.getContentPane(), JCheckBox.class, c -> c.getText().endsWith("Butter shade")).setSelected(true);
			Gui.find(d.getContentPane(), JCheckBox.class, c -> c.getText().endsWith("Among components")).setSelected(true);
		});
		Gui.click(Gui.dialog("New background color...").getContentPane(), "OK");
		Gui.done(t);
		// OPT.txt is expected to hold 255@250@230@, then true, then the shade message, each on its
		// own line.
		assertEquals("255@250@230@\ntrue\nButter shade is selected\n", Gui.read("OPT.txt"));
		Color butter = new Color(255, 250, 230);
		// Both screens take the new color, including the one not currently shown.
		assertEquals(butter, fl.getViewport().getView().getBackground());
		assertEquals(butter, r.getViewport().getView().getBackground());
	}

	@Test
	public void aboutShowsTheProgramInformation() throws Exception
	{
		Frame f = start();
		java.util.concurrent.FutureTask<Void> t = Gui.later(() -> item(f, "About").doClick());
		JDialog d = Gui.dialog("PFSIM...");
		assertFalse(Gui.all(d.getContentPane(), JLabel.class, l -> String.valueOf(l.getText()).contains("EE 1995-2024")).isEmpty());
		Gui.click(d.getContentPane(), "OK");
		Gui.done(t);
	}

	@Test
	public void elementViewMirrorsTheHoveredElementUntilClosedWithEscape() throws Exception
	{
		Frame f = start();
		menu(f, "Filter");
		Gui.click(f, "EV");
		Frame ev = Gui.window(Frame.class, w -> !Gui.all(w, JLabel.class, l -> "Element data view".equals(l.getText())).isEmpty());
		// Opening the view sets the static Vele.IsVele.
		assertTrue(Vele.IsVele);

		// Hovering the element whose name ends in PS fills the value row with 50 and Ω as its
		// unit.
		hover("PS");
		assertEquals("50", Vele.Vout.getText());
		assertTrue(Vele.Vpan.isShowing());
		assertTrue("the Value row shows its unit", SwingUtilities.isDescendingFrom(Vele.MTIP, Vele.Vpan));
		assertEquals("\u03A9", Vele.MTIP.getText());

		Gui.key(ev, KeyEvent.VK_A);
		assertTrue("a key other than ESC keeps the view joined", Vele.IsVele);
		// The element ending in 02h shows Ctypepan and hides the value row.
		hover("02h");
		assertTrue(Vele.Ctypepan.isShowing());
		assertFalse(Vele.Vpan.isVisible());

		// ESC both closes the view frame and clears IsVele.
		Gui.key(ev, KeyEvent.VK_ESCAPE);
		assertFalse(Vele.IsVele);
		assertFalse(ev.isShowing());
	}

	static void hover(String kind) throws Exception
	{
		// Element labels are searched on the event thread by name suffix; the first match is used,
		// and null comes back when none ends with kind.
		JLabel l = Gui.edt(() -> { for(JLabel e : Fbag.elementname) if(e.getName().endsWith(kind)) return e; return null; });
		Gui.mouse(l, MouseEvent.MOUSE_ENTERED, 0, 5, 5);
	}

	@Test
	public void filterMessagesShowOnTheFilterScreenAfterTheElementViewIsClosed() throws Exception
	{
		Frame f = start();
		menu(f, "Filter");
		Gui.click(f, "EV");
		Frame ev = Gui.window(Frame.class, w -> !Gui.all(w, JLabel.class, l -> "Element data view".equals(l.getText())).isEmpty());
		// The view is closed before saving, so the message shown afterwards must land on the
		// filter screen.
		Gui.key(ev, KeyEvent.VK_ESCAPE);

		// A temporary .pfs file answers the Save as file dialog; Save then writes to it and
		// reports through Vele.Errorout.
		File pfs = File.createTempFile("pfsim", ".pfs");
		java.util.concurrent.FutureTask<Void> t = Gui.later(() -> Gui.button(f, "Save as").doClick());
		Gui.file(pfs);
		Gui.done(t);
		Gui.click(f, "Save");
		assertEquals("File saved...", Vele.Errorout.getText());
		// Errorout must now sit inside the main frame and be showing.
		assertTrue(SwingUtilities.isDescendingFrom(Vele.Errorout, f));
		assertTrue(Vele.Errorout.isShowing());
	}

	@Test
	public void infoShowsEachScreensHelpInEnglishAndSwedish() throws Exception
	{
		Frame f = start();
		// Each row holds the menu item, the letter used in the help file names, and a text the
		// English page contains.
		String[][] screens = {{"Filter", "F", "Filter"}, {"Resistances", "R", "Resistances"}, {"Capacitors", "C", "Capacitors"}, {"Coils", "L", "Coils"}};
		for(String[] s : screens)
		{
			menu(f, s[0]);
			// The Info button's text has spaces around the I; it opens a modal dialog, so it runs
			// through Gui.later.
			java.util.concurrent.FutureTask<Void> t = Gui.later(() -> Gui.button(f, " I ").doClick());
			JDialog en = Gui.dialog("Info...");
			assertPage(en, "Ien_" + s[1] + ".htm", s[2]);
			JButton sv = Gui.find(en.getContentPane(), JButton.class, b -> "In Swedish".equals(b.getToolTipText()));
			// userClick must run on the event thread and opens a second modal Info dialog, so it
			// also goes through Gui.later; that dialog is told apart from the first by identity.
			Gui.later(() -> Gui.userClick(sv));
			JDialog swedish = Gui.window(JDialog.class, d -> "Info...".equals(d.getTitle()) && d != en);
			// The Swedish pages are checked for Enter, except the Filter page, which is checked
			// for Filter.
			assertPage(swedish, "Isv_" + s[1] + ".htm", s[2].equals("Filter") ? "Filter" : "Enter");
			Gui.click(swedish.getContentPane(), "OK");
			// Waits up to 20 s for the first Info click to return after OK.
			Gui.done(t);
		}
	}

	static void assertPage(JDialog d, String file, String text) throws Exception
	{
		JEditorPane p = Gui.find(d.getContentPane(), JEditorPane.class, e -> true);
		// The page may load in the background, so this polls for up to 50 × 100 ms = 5 s until a
		// page containing the text is set.
		for(int i = 0; i < 50 && (p.getPage() == null || !p.getText().contains(text)); i++) Thread.sleep(100);
		// The page URL must end with the expected file name, not merely contain the text.
		assertTrue(p.getPage().toString().endsWith(file));
		assertTrue(file, p.getText().contains(text));
		assertNotEquals(0, p.getDocument().getLength());
	}
}
