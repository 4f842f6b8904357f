import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Jobs 9-19: the Filter screen as Menu > Filter shows it. */
public class FilterTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(90);

	Frame f;

	@Before
	public void openFilterScreen() throws Exception
	{
		f = MainWindowTest.start();
		MainWindowTest.menu(f, "Filter");
	}

	@After
	public void tidy() throws Exception
	{
		Gui.closeAll();
	}

	// ---- helpers: what a user does on the screen ----

	FutureTask<Void> combo(String first, int index) throws Exception
	{
		@SuppressWarnings("rawtypes")
		JComboBox c = Gui.find(f, JComboBox.class, b -> first.equals(b.getItemAt(0)));
		// Selection goes through later because an entry may open a modal dialog; the caller ends
		// it with Gui.done.
		return Gui.later(() -> c.setSelectedIndex(index));
	}

	void type(int abc, String order) throws Exception
	{
		// Index 0 is unused because the combo's first entry is its title, so 1, 2 and 3 pick types
		// A, B and C.
		String[] titles = {"", "Type A filter order input...", "Type B filter order input...", "Type C filter order input..."};
		FutureTask<Void> t = combo("Get filter type", abc);
		Gui.choose(titles[abc], order);
		Gui.done(t);
	}

	static Compin element(String name)
	{
		// Returns null when no element has that name, and callers then fail with a
		// NullPointerException on .C.
		for(Compin c : Fbag.elementdata) if(c.E.equals(name)) return c;
		return null;
	}

	static Compin kind(char k)
	{
		for(Compin c : Fbag.elementdata) if(c.C == k) return c;
		return null;
	}

	static JLabel label(String name) throws Exception
	{
		// Read on the event thread because the labels belong to the Swing tree.
		return Gui.edt(() -> { for(JLabel l : Fbag.elementname) if(name.equals(l.getName())) return l; return null; });
	}

	static FutureTask<Void> click(String name, int button) throws Exception
	{
		JLabel l = label(name);
		// A right click (3) carries BUTTON3_DOWN_MASK and anything else BUTTON1_DOWN_MASK. The
		// click opens a modal menu, hence later.
		return Gui.later(() -> l.dispatchEvent(new MouseEvent(l, MouseEvent.MOUSE_CLICKED, 0,
			button == 3 ? MouseEvent.BUTTON3_DOWN_MASK : MouseEvent.BUTTON1_DOWN_MASK, 10, 10, 1, false, button)));
	}

	/** Left-click an element and pick an option. */
	static FutureTask<Void> option(String name, String title, String choice) throws Exception
	{
		FutureTask<Void> t = click(name, 1);
		Gui.choose(title, choice);
		return t;
	}

	/** Right-click an element, pick an ideal and answer its dialog. */
	static void ideal(String name, String choice, String dialog, String... fields) throws Exception
	{
		FutureTask<Void> t = click(name, 3);
		// Elements with 'S' or 'B' open the menu titled "Left mouse-button to edit..."; every
		// other element opens "Add ideal component...".
		Gui.choose(element(name).C == 'S' || element(name).C == 'B' ? "Left mouse-button to edit..." : "Add ideal component...", choice);
		Gui.answer(dialog, "OK", fields);
		Gui.done(t);
	}

	static void voltage(String value) throws Exception
	{
		FutureTask<Void> t = click(kind('U').E, 1);
		Gui.answer("Edit generator AC voltage...", "OK", value);
		Gui.done(t);
	}

	static String uinLabel() throws Exception
	{
		JLabel g = label(kind('U').E);
		// The voltage is the first child label made only of digits, dots and commas.
		return Gui.find(g, JLabel.class, l -> l.getText().matches("[0-9.,]+")).getText();
	}

	/** The texts of the Filter panel row that starts with a title. */
	List<String> row(String title) throws Exception
	{
		return Gui.edt(() -> {
			// Texts come back in child order, so callers compare a whole row or pick fixed
			// positions after the title.
			Container p = Gui.find(f, JLabel.class, l -> title.equals(l.getText())).getParent();
			List<String> out = new ArrayList<>();
			for(java.awt.Component c : p.getComponents()) if(c instanceof JLabel) out.add(((JLabel)c).getText());
			return out;
		});
	}

	static File ele(String... lines) throws Exception
	{
		File e = File.createTempFile("pfsim", ".ele");
		// Lines are joined with \n plus a trailing newline and written in the platform charset.
		// The contents given here are ASCII, so Gui.read's UTF-8 reads them back unchanged.
		Files.write(e.toPath(), (String.join("\n", lines) + "\n").getBytes());
		return e;
	}

	static File coilFile() throws Exception
	{
		// Value 1.0 with multiplier 1.0E-6 loads as L_L 1e-6, and 0.5 is read back as L_L_Ri's
		// source, L_Ri.
		return ele("COIL", "JEC[2310]#210281814#", "1.0", "1.0E-6", "0.5", "2.0E-12", "1.0E-9", "0.001", "C", "1.5", "0.6", "true", "false");
	}

	static File capacitorFile() throws Exception
	{
		// This file has one more boolean line than the coil file; value 1.0 and 1.0E-6 load as C_C
		// 1e-6.
		return ele("CAPACITOR", "JEC[2310]#210281814#", "1.0", "1.0E-6", "0.2", "5.0E-9", "1.0E-9", "0.001", "C", "1.5", "0.6", "true", "true", "false");
	}

	// ---- jobs ----

	@Test
	public void filterTypeBuildsTheGridOfEachType() throws Exception
	{
		// A voltage set before choosing a type is not kept: a new filter starts at 1.0 V.
		voltage("7");
		type(1, "Order nr 4");
		assertEquals("a new filter has a new 1 V generator", "1.0", uinLabel());
		assertEquals('A', SFbag.Ftype);
		assertEquals(4, SFbag.Order);
		// Order 4 of type A gives 8 elements; below, order 12 gives 20 for type B and 24 for type
		// C.
		assertEquals(8, Fbag.elementname.size());
		assertEquals('r', element("EA01PS").C);
		// The last element is the 50 Ω resistor, and its name carries the element count (08 here,
		// 24 for type C).
		assertEquals(50.0, element("EA08PE").R_R, 0);
		assertEquals('S', element("EA02h").C);
		assertEquals('B', element("EA06v").C);

		type(2, "Order nr 12");
		assertEquals('B', SFbag.Ftype);
		assertEquals(20, Fbag.elementname.size());
		assertEquals('B', element("EB07GS").C);
		assertEquals('B', element("EB09GE").C);
		assertEquals('U', element("EA16UG-").C);

		type(3, "Order nr 12");
		assertEquals('C', SFbag.Ftype);
		assertEquals(24, Fbag.elementname.size());
		assertEquals('S', element("EC16PM").C);
		assertEquals(50.0, element("EC24PE").R_R, 0);
		assertEquals("1.0", uinLabel());
	}

	@Test
	public void increaseAndReduceOneStepKeepTheValuesAndTheVoltage() throws Exception
	{
		type(1, "Order nr 4");
		// 1000000 in the default units is 1e-3 H for a coil and 1e-6 F for a capacitor, so the
		// defaults are nH and pF.
		ideal("EA02h", "Ideal coil", "Add/edit ideal coil/choke...", "1000000");
		ideal("EA06v", "Ideal capacitor", "Add/edit ideal capacitor...", "1000000");
		voltage("5.5");

		// Entry 1 raises the order by 2 and entry 2 lowers it by 2; values and the voltage survive
		// both.
		Gui.done(combo("Increase/reduce order", 1));
		assertEquals(6, SFbag.Order);
		assertEquals(1e-3, element("EA02h").L_L, 1e-12);
		// Growing the filter shifts the capacitor from EA06v to EA07v, while the coil at EA02h
		// keeps its place.
		assertEquals(1e-6, element("EA07v").C_C, 1e-15);
		assertEquals(50.0, element("EA10PE").R_R, 0);
		assertEquals(5.5, kind('U').Uin, 0);
		assertEquals("5.5", uinLabel());

		Gui.done(combo("Increase/reduce order", 2));
		assertEquals(4, SFbag.Order);
		assertEquals(1e-3, element("EA02h").L_L, 1e-12);
		assertEquals(1e-6, element("EA06v").C_C, 1e-15);
		assertEquals(5.5, kind('U').Uin, 0);
	}

	@Test
	public void reduceKeepsTheLastSeriesElementAtTheHighOrders() throws Exception
	{
		// Reducing type B from order 28 to 24 carries the capacitor set at EB16v onto EB15GE.
		type(2, "Order nr 28");
		ideal("EB16v", "Ideal capacitor", "Add/edit ideal capacitor...", "470");
		Gui.done(combo("Increase/reduce order", 2));
		assertEquals(24, SFbag.Order);
		assertEquals('c', element("EB15GE").C);
		assertEquals(470e-12, element("EB15GE").C_C, 1e-18);

		type(3, "Order nr 42");
		ideal("EB23v", "Ideal coil", "Add/edit ideal coil/choke...", "33");
		Gui.done(combo("Increase/reduce order", 2));
		assertEquals(36, SFbag.Order);
		assertEquals('l', element("EB21GE").C);
		assertEquals(33e-9, element("EB21GE").L_L, 1e-18);
	}

	@Test
	public void multipelSetsTheUnitsAndTheRcMode() throws Exception
	{
		type(1, "Order nr 2");
		// Entry 5 sets nF, so 100 becomes 100e-9 F.
		Gui.done(combo("Get multipel", 5));
		ideal("EA05v", "Ideal capacitor", "Add/edit ideal capacitor...", "100");
		assertEquals(100e-9, element("EA05v").C_C, 1e-15);
		MainWindowTest.hover("EA05v");
		assertEquals(List.of("Value", "100", "nF"), row("Value"));

		// Entry 10 makes the real-capacitor dialog ask for Rc in mΩ, which leaves C_DF false.
		Gui.done(combo("Get multipel", 10));
		FutureTask<Void> t = option("EA05v", "Right mouse-button to add ideals...", "Real capacitor");
		JDialog d = Gui.dialog("Add/edit real capacitor...");
		assertFalse(Gui.all(d.getContentPane(), JLabel.class, l -> String.valueOf(l.getText()).contains("Internal resistance [m\u03A9]")).isEmpty());
		// Null keeps the capacitance field, so only the resistance 50 is entered.
		Gui.answer("Add/edit real capacitor...", "OK", null, "50");
		Gui.done(t);
		assertEquals('C', element("EA05v").C);
		assertFalse("Rc as m\u03A9", element("EA05v").C_DF);
		assertEquals(50, element("EA05v").C_Ri, 1e-9);
	}

	@Test
	public void leftClickEditsEachKindAndMakesShortAndOpenCircuits() throws Exception
	{
		type(1, "Order nr 4");
		FutureTask<Void> t = option("EA01PS", "Right mouse-button to add ideals...", "Edit this");
		Gui.answer("Add/edit ideal resistor...", "OK", "75");
		Gui.done(t);
		assertEquals(75, element("EA01PS").R_R, 0);

		t = option("EA02h", "Update short circuit...", "Real coil/choke");
		// The fields are 100 nH, 500 mΩ (0.5 Ω), then 2, c (stored as 'C' in LM), 10 and 0.6; Rl
		// comes out positive.
		Gui.answer("Add/edit real coil...", "OK", "100", "500", "2", "c", "10", "0.6");
		Gui.done(t);
		Compin l = element("EA02h");
		assertEquals('L', l.C);
		assertEquals(100e-9, l.L_L, 1e-18);
		assertEquals(0.5, l.L_Ri, 1e-12);
		assertEquals('C', l.LM);
		assertTrue(l.Rl > 0);

		t = option("EA06v", "Update open circuit...", "Real capacitor");
		// 1000 pF is 1e-9 F.
		Gui.answer("Add/edit real capacitor...", "OK", "1000", "1");
		Gui.done(t);
		assertEquals('C', element("EA06v").C);
		assertEquals(1e-9, element("EA06v").C_C, 1e-18);

		t = option("EA03h", "Update short circuit...", "Real parallel resonance");
		// Parallel resonance asks twice under one title: coil first (220 nH), then capacitor (47
		// pF).
		Gui.answer("Add/edit real LC circuit...", "OK", "220");
		Gui.answer("Add/edit real LC circuit...", "OK", "47");
		Gui.done(t);
		assertEquals('#', element("EA03h").C);
		assertEquals(220e-9, element("EA03h").L_L, 1e-18);
		assertEquals(47e-12, element("EA03h").C_C, 1e-18);

		voltage("3");
		assertEquals(3.0, kind('U').Uin, 0);

		// An element can switch straight to 'B' and back to 'S'.
		Gui.done(option("EA02h", "Update real coil/choke...", "Open circuit"));
		assertEquals('B', element("EA02h").C);
		Gui.done(option("EA02h", "Update open circuit...", "Short circuit"));
		assertEquals('S', element("EA02h").C);
	}

	@Test
	public void editingOnlyTheCapacitanceKeepsTheRcMode() throws Exception
	{
		type(1, "Order nr 2");
		Gui.done(combo("Get multipel", 10));
		FutureTask<Void> t = option("EA05v", "Update open circuit...", "Real capacitor");
		Gui.answer("Add/edit real capacitor...", "OK", "10", "50");
		Gui.done(t);
		assertFalse(element("EA05v").C_DF);

		Gui.done(combo("Get multipel", 11));
		t = option("EA05v", "Update real capacitor...", "Edit this");
		// Only the capacitance is given, and with entry 11, 22 means 22 pF. The mΩ mode and the 50
		// set before both stay.
		Gui.answer("Add/edit real capacitor...", "OK", "22");
		Gui.done(t);
		assertEquals(22e-12, element("EA05v").C_C, 1e-18);
		assertFalse("still Rc as m\u03A9", element("EA05v").C_DF);
		assertEquals(50, element("EA05v").C_Ri, 1e-9);
	}

	@Test
	public void cancellingTheCoilHalfOfAnLcEditKeepsTheCoil() throws Exception
	{
		type(1, "Order nr 2");
		File c = capacitorFile(), l = coilFile();
		FutureTask<Void> t = click("EA02h", 3);
		Gui.choose("Left mouse-button to edit...", "Load real parallel resonance from files");
		// The coil file comes first, then the capacitor file; Fname keeps that order joined by
		// '/'.
		Gui.file(l);
		Gui.file(c);
		Gui.done(t);
		assertEquals('#', element("EA02h").C);
		assertEquals(1e-6, element("EA02h").L_L, 1e-15);

		t = option("EA02h", "Update real parallel resonance...", "Edit this");
		// Cancelling the coil dialog keeps the loaded coil, including its 0.5 Ω from the file,
		// while the capacitor dialog that follows still applies.
		Gui.answer("Add/edit real LC circuit...", "Cancel");
		Gui.answer("Add/edit real LC circuit...", "OK", "2200");
		Gui.done(t);
		Compin lc = element("EA02h");
		assertEquals(2200e-12, lc.C_C, 1e-18);
		assertEquals(1e-6, lc.L_L, 1e-15);
		assertEquals(0.5, lc.L_Ri, 1e-12);
		assertEquals(l.getName() + "/" + c.getName(), lc.Fname);
	}

	@Test
	public void voltageLabelShowsTheStoredValue() throws Exception
	{
		// 0.01 V is raised to 0.1 V, and the label shows the stored value rather than the typed
		// one.
		voltage("0.01");
		assertEquals(0.1, kind('U').Uin, 0);
		assertEquals("0.1", uinLabel());
		// A bad entry reports an error and keeps the last voltage.
		voltage("abc");
		assertEquals("Number format error", Vele.Errorout.getText());
		assertEquals(0.1, kind('U').Uin, 0);
	}

	@Test
	public void rightClickAddsIdealsAndARealLcFromTwoFiles() throws Exception
	{
		type(1, "Order nr 6");
		ideal("EA09v", "Ideal resistor", "Add/edit ideal resistor...", "600");
		ideal("EA02h", "Ideal coil", "Add/edit ideal coil/choke...", "150");
		ideal("EA07v", "Ideal capacitor", "Add/edit ideal capacitor...", "68");
		FutureTask<Void> t = click("EA03h", 3);
		Gui.choose("Left mouse-button to edit...", "Ideal parallel resonance");
		// Ideal resonances take the coil, then the capacitor, in two dialogs of the same title: 10
		// nH and 20 pF.
		Gui.answer("Add/edit ideal LC circuit...", "OK", "10");
		Gui.answer("Add/edit ideal LC circuit...", "OK", "20");
		Gui.done(t);
		t = click("EA04h", 3);
		Gui.choose("Left mouse-button to edit...", "Ideal series resonance");
		Gui.answer("Add/edit ideal LC circuit...", "OK", "30");
		Gui.answer("Add/edit ideal LC circuit...", "OK", "40");
		Gui.done(t);
		t = click("EA08v", 3);
		// Series resonance from files takes the capacitor file first and the coil file second, the
		// reverse of the parallel load.
		Gui.choose("Left mouse-button to edit...", "Load real series resonance from files");
		Gui.file(capacitorFile());
		Gui.file(coilFile());
		Gui.done(t);

		assertEquals('r', element("EA09v").C);
		assertEquals(600, element("EA09v").R_R, 0);
		assertEquals(150e-9, element("EA02h").L_L, 1e-18);
		assertEquals(68e-12, element("EA07v").C_C, 1e-18);
		assertEquals('=', element("EA03h").C);
		assertEquals(10e-9, element("EA03h").L_L, 1e-18);
		assertEquals(20e-12, element("EA03h").C_C, 1e-18);
		assertEquals('+', element("EA04h").C);
		assertEquals('*', element("EA08v").C);
		assertEquals(1e-6, element("EA08v").C_C, 1e-15);
		assertEquals(1e-6, element("EA08v").L_L, 1e-15);
	}

	@Test
	public void getFromFileLoadsAnElementFileAndRefusesOthers() throws Exception
	{
		type(1, "Order nr 2");
		// Value 4.7 times multiplier 1000.0 loads as 4700 Ω.
		File r = ele("RESISTOR", "JEC[2310]#210281814#", "4.7", "1000.0", "1.0E-16", "1.0E-13", "1.0E-16", "1.0E-4", "C", "1.5", "2", "false", "false");
		Gui.done(getFromFile("EA02h", r));
		assertEquals('r', element("EA02h").C);
		assertEquals(4700, element("EA02h").R_R, 1e-9);
		assertEquals(r.getName(), element("EA02h").Fname);

		// A file whose second line differs from the expected one is refused, and the element stays
		// 'B'.
		Gui.done(getFromFile("EA05v", ele("CAPACITOR", "no key")));
		assertEquals("File format error", Vele.Errorout.getText());
		assertEquals('B', element("EA05v").C);
	}

	static FutureTask<Void> getFromFile(String name, File file) throws Exception
	{
		// The menu title follows the element's current state: 'S', 'B', or anything else.
		FutureTask<Void> t = option(name, element(name).C == 'S' ? "Update short circuit..." : element(name).C == 'B' ? "Update open circuit..." : "Right mouse-button to add ideals...", "GET FROM FILE");
		Gui.file(file);
		return t;
	}

	@Test
	public void copyMoveAndRemoveAnElement() throws Exception
	{
		type(1, "Order nr 4");
		ideal("EA03h", "Ideal coil", "Add/edit ideal coil/choke...", "470");

		// COPY on EA02h followed by a click on EA03h gives EA02h the coil of EA03h and leaves
		// EA03h as it was.
		Gui.done(option("EA02h", "Update short circuit...", "COPY ELEMENT"));
		Gui.done(click("EA03h", 1));
		assertEquals('l', element("EA02h").C);
		assertEquals(470e-9, element("EA02h").L_L, 1e-18);
		assertEquals('l', element("EA03h").C);

		ideal("EA06v", "Ideal capacitor", "Add/edit ideal capacitor...", "33");
		// MOVE on EA07v followed by a click on EA06v puts the capacitor at EA07v and empties EA06v
		// to 'B', with no Fname and LM 'C'.
		Gui.done(option("EA07v", "Update open circuit...", "MOVE ELEMENT"));
		Gui.done(click("EA06v", 1));
		assertEquals('c', element("EA07v").C);
		assertEquals(33e-12, element("EA07v").C_C, 1e-18);
		Compin left = element("EA06v");
		assertEquals('B', left.C);
		assertEquals("", left.Fname);
		assertEquals('C', left.LM);
		// Hovering an emptied element must not fail.
		MainWindowTest.hover("EA06v");

		// Removing leaves EA02h as 'S' and EA07v as 'B'.
		Gui.done(option("EA02h", "Right mouse-button to add ideals...", "REMOVE ELEMENT"));
		assertEquals('S', element("EA02h").C);
		Gui.done(option("EA07v", "Right mouse-button to add ideals...", "REMOVE ELEMENT"));
		assertEquals('B', element("EA07v").C);
	}

	@Test
	public void mouseWheelStepsTheValue() throws Exception
	{
		JLabel ps = label("EA01PS");
		// Rotation −1 raises the resistor one step, from 50 to 51 Ω.
		Gui.edt(() -> ps.dispatchEvent(new MouseWheelEvent(ps, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1)));
		assertEquals(51, element("EA01PS").R_R, 0);
		JLabel u = label(kind('U').E);
		// Rotation +1 lowers the 1.0 V generator, which ends at 0.1 V.
		Gui.edt(() -> u.dispatchEvent(new MouseWheelEvent(u, MouseEvent.MOUSE_WHEEL, 0, 0, 5, 5, 0, false, MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, 1)));
		assertEquals(0.1, kind('U').Uin, 0);
		assertEquals("0.1", uinLabel());
	}

	@Test
	public void hoverShowsTheElementDataWithItsUnit() throws Exception
	{
		MainWindowTest.hover("PS");
		assertEquals(List.of("Value", "50", "\u03A9"), row("Value"));
		assertEquals("Resistance", row("Type of IDEAL component").get(1));
		assertTrue(Gui.find(f, JLabel.class, l -> "Value".equals(l.getText())).isShowing());

		FutureTask<Void> t = option("EA02h", "Update short circuit...", "Real coil/choke");
		// Only the inductance is entered; 100 is in nH, and the hover row shows it with nH.
		Gui.answer("Add/edit real coil...", "OK", "100");
		Gui.done(t);
		MainWindowTest.hover("EA02h");
		assertEquals(List.of("Value", "100", "nH"), row("Value"));
		assertEquals("nH", row("Total inductance").get(2));
	}

	@Test
	public void transferMovesTheFilterToAnotherTypeWithItsVoltage() throws Exception
	{
		type(1, "Order nr 4");
		ideal("EA02h", "Ideal coil", "Add/edit ideal coil/choke...", "1000");
		voltage("5.5");
		// Type A order 4 becomes type B order 8. The coil at EA02h lands on EA10h and the 5.5 V
		// stays.
		transfer("From A to B");
		assertEquals('B', SFbag.Ftype);
		assertEquals(8, SFbag.Order);
		assertEquals('l', element("EA10h").C);
		assertEquals(1e-6, element("EA10h").L_L, 1e-15);
		assertEquals(5.5, kind('U').Uin, 0);
		assertEquals("5.5", uinLabel());

		// A transfer from a type other than the current one is refused, and the type is left as it
		// is.
		transfer("From C to B (data loss)");
		assertEquals("Incorrect type selection", Vele.Errorout.getText());
		assertEquals('B', SFbag.Ftype);
	}

	void transfer(String what) throws Exception
	{
		// TR opens a modal dialog, so the click goes through later.
		FutureTask<Void> t = Gui.later(() -> Gui.button(f, "TR").doClick());
		Gui.withDialog("Transfer filter types...", d -> Gui.find(d.getContentPane(), JComboBox.class, c -> true).setSelectedItem(what));
		Gui.click(Gui.dialog("Transfer filter types...").getContentPane(), "Transfer");
		Gui.done(t);
	}

	@Test
	public void saveAndOpenRestoreEveryElementAndTheVoltage() throws Exception
	{
		type(2, "Order nr 12");
		ideal("EB02h", "Ideal coil", "Add/edit ideal coil/choke...", "1500");
		ideal("EB08v", "Ideal capacitor", "Add/edit ideal capacitor...", "220");
		voltage("5.5");
		// Snapshot of every element plus type and order, compared after reopening.
		List<String> saved = describe();
		File pfs = File.createTempFile("pfsim", ".pfs");
		FutureTask<Void> t = Gui.later(() -> Gui.button(f, "Save as").doClick());
		Gui.file(pfs);
		Gui.done(t);

		// Building a different filter first shows that Open replaces it.
		type(1, "Order nr 2");
		t = Gui.later(() -> Gui.button(f, "Open").doClick());
		Gui.file(pfs);
		Gui.done(t);
		assertEquals(saved, describe());
		assertEquals(5.5, kind('U').Uin, 0);
		assertEquals("5.5", uinLabel());
		assertEquals(pfs.getName(), SFbag.File);

		ideal("EB03h", "Ideal coil", "Add/edit ideal coil/choke...", "10");
		Gui.click(f, "Save");
		assertEquals("File saved...", Vele.Errorout.getText());
		// The file holds the element's name line followed by a line with l.
		assertTrue(Gui.read(pfs.getPath()).contains("EB03h\nl\n"));
	}

	@Test
	public void openingAnotherFileKindLeavesSaveOnTheFilterFile() throws Exception
	{
		File pfs = File.createTempFile("pfsim", ".pfs");
		FutureTask<Void> t = Gui.later(() -> Gui.button(f, "Save as").doClick());
		Gui.file(pfs);
		Gui.done(t);
		File r = ele("RESISTOR", "JEC[2310]#210281814#", "1.0");
		t = Gui.later(() -> Gui.button(f, "Open").doClick());
		Gui.file(r);
		Gui.done(t);
		// A RESISTOR file is refused on this screen with a message naming it.
		assertEquals("This is a RESISTOR!", Vele.Errorout.getText());
		Gui.click(f, "Save");
		// Save still goes to the .pfs file, so the resistor file is left byte for byte as written.
		assertEquals("RESISTOR\nJEC[2310]#210281814#\n1.0\n", Gui.read(r.getPath()));
		assertNotEquals(pfs.getName(), r.getName());
		assertEquals(pfs.getName(), SFbag.File);
	}

	static List<String> describe()
	{
		List<String> out = new ArrayList<>();
		for(Compin c : Fbag.elementdata)
			out.add(c.E + " " + c.C + " " + c.Uin + " " + c.R_R + " " + c.C_C + " " + c.C_Ri + " " + c.C_DF + " " + c.L_L + " " + c.L_Ri + " " + c.LM + " " + c.Fname);
		out.add(SFbag.Ftype + "" + SFbag.Order);
		return out;
	}
}
