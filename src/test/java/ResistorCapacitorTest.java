/*
 * Drives the Resistances and Capacitors screens through the `Gui` helpers. It types values, steps
 * unit buttons, opens the hidden "More" sections, picks presets and clicks Calculate. It then
 * checks the static fields of `Rbag` and `Cbag` and the labels drawn on screen. The element-file
 * test saves and reopens `.ele` files through the file dialog and loads one into the Filter
 * screen. The last two tests build `Climit` directly from text fields and read its clamped outputs
 * and error text, with no window involved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Jobs 21, 22 and 24: the Resistances and Capacitors screens, and Climit's rules for R and C. */
public class ResistorCapacitorTest
{
	/**
	 * A test that waits on the interface for more than 90 seconds fails instead of stalling the
	 * whole run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(90);

	Frame f;

	@Before
	public void startProgram() throws Exception
	{
		// Each test gets its own main window; the helpers below all search inside this frame.
		f = MainWindowTest.start();
	}

	@After
	public void tidy() throws Exception
	{
		// Closes every window the test opened, so the next test's searches do not find leftovers.
		Gui.closeAll();
	}

	static String error(Frame f)
	{
		// The predicate accepts any label, so this returns the first `JLabel` in the Calculate
		// button's panel; it relies on the status text being that label.
		return Gui.find(Gui.button(f, "Calculate").getParent(), JLabel.class, l -> true).getText();
	}

	/** The drawing's label beside a value, e.g. the unit shown after 0.15. */
	static String unitBeside(Frame f, String value)
	{
		// The value label is matched by exact text and a `FlowLayout` parent; the unit is then
		// taken as the second component of that row, e.g. "%" beside "0.5" in dissipation-factor
		// mode.
		Container row = Gui.find(f, JLabel.class, l -> value.equals(l.getText()) && l.getParent().getLayout() instanceof java.awt.FlowLayout).getParent();
		return ((JLabel)row.getComponent(1)).getText();
	}

	static boolean shown(Frame f, String text)
	{
		// Only labels currently showing count, so a hidden label with the same text gives false.
		return !Gui.all(f, JLabel.class, l -> text.equals(l.getText()) && l.isShowing()).isEmpty();
	}

	static void more(Frame f, int which) throws Exception
	{
		// `which` indexes the visible "More" buttons in component order, so 0 is the first section
		// and 1 the second.
		AbstractButton b = Gui.all(f, AbstractButton.class, x -> "More".equals(x.getText()) && x.isShowing()).get(which);
		Gui.edt(() -> b.doClick());
	}

	static void unit(Frame f, int clicks) throws Exception
	{
		// Each click steps the multiplier once; on the resistor screen one click gives `Mtip` 1e3
		// and two give 1e6, and on the capacitor screen two give 1e-9.
		AbstractButton m = Gui.find(f, AbstractButton.class, b -> "Multiple unit".equals(b.getToolTipText()) && b.isShowing());
		for(int i = 0; i < clicks; i++) Gui.edt(() -> m.doClick());
	}

	static void preset(Frame f, String first, String item) throws Exception
	{
		@SuppressWarnings("rawtypes")
		JComboBox c = Gui.find(f, JComboBox.class, b -> first.equals(b.getItemAt(0)));
		Gui.edt(() -> c.setSelectedItem(item));
	}

	@Test
	public void resistanceCalculatesWithItsInternalValuesAndLegs() throws Exception
	{
		MainWindowTest.menu(f, "Resistances");
		// The comma form "4,7" is accepted as 4.7; with one unit click the screen shows 4700.0.
		Gui.set(Gui.input(f, "Enter resistance"), "4,7");
		unit(f, 1);
		more(f, 0);
		// The internal values are entered in pF and nH, as the later checks show: 0.1 becomes
		// 0.1e-12 and 7 becomes 7e-9.
		Gui.set(Gui.input(f, "Enter internal capacitance"), "0.1");
		Gui.set(Gui.input(f, "Enter internal inductance"), "7");
		more(f, 1);
		Gui.set(Gui.input(f, "Enter the total length"), "10");
		Gui.set(Gui.input(f, "Enter the average diameter"), "0.6");
		Gui.click(f, "Calculate");
		assertEquals("", error(f));
		// `R` keeps the number as typed, and the unit lives in `Mtip`.
		assertEquals(4.7, Rbag.R, 0);
		assertEquals(1e3, Rbag.Mtip, 0);
		assertEquals(0.1e-12, Rbag.Ci, 1e-20);
		assertEquals(7e-9, Rbag.Li, 1e-18);
		assertFalse(Rbag.IsIdeal);
		assertTrue(shown(f, "4700.0"));
		assertTrue("leg resistance [m\u03A9]", shown(f, "0.62"));
		assertTrue("leg inductance [nH]", shown(f, "6.60"));

		// A parse failure leaves the last good `R` in place.
		Gui.set(Gui.input(f, "Enter resistance"), "abc");
		Gui.click(f, "Calculate");
		assertEquals("Number format error (R)", error(f));
		assertEquals(4.7, Rbag.R, 0);

		// The "R" button returns the resistor to ideal, with `Ci` at 1e-16.
		Gui.click(f, "R");
		assertTrue(Rbag.IsIdeal);
		assertEquals(1e-16, Rbag.Ci, 0);
		// The preset fills both internal fields and makes the part non-ideal again.
		preset(f, "Get resistor type", "Carbon composition");
		assertEquals("0.8", Gui.input(f, "Enter internal capacitance").getText());
		assertEquals("2", Gui.input(f, "Enter internal inductance").getText());
		assertFalse(Rbag.IsIdeal);
	}

	@Test
	public void capacitanceCalculatesWithDissipationOrResistanceAndPresets() throws Exception
	{
		MainWindowTest.menu(f, "Capacitors");
		Gui.set(Gui.input(f, "Enter capacitance"), "100");
		unit(f, 2);
		more(f, 0);
		// The label text has two spaces after "Enter", and the lookup must match it exactly.
		Gui.set(Gui.input(f, "Enter  dissipation factor"), "0.5");
		Gui.set(Gui.input(f, "Enter internal inductance"), "5");
		Gui.click(f, "Calculate");
		assertEquals(100, Cbag.C, 0);
		assertEquals(1e-9, Cbag.Mtip, 0);
		// With `DF` true, `Ri` holds a dissipation factor in %, not a resistance.
		assertTrue(Cbag.DF);
		assertEquals(0.5, Cbag.Ri, 0);
		assertEquals(5e-9, Cbag.Li, 1e-18);
		assertEquals("%", unitBeside(f, "0.5"));

		AbstractButton df = Gui.find(f, AbstractButton.class, b -> "Dissipation factor or internal resistance".equals(b.getToolTipText()));
		// This button switches the first internal field between dissipation factor and internal
		// resistance; after it the field is read as mΩ.
		Gui.edt(() -> df.doClick());
		Gui.set(Gui.input(f, "Enter  internal resistance"), "20");
		Gui.click(f, "Calculate");
		assertFalse(Cbag.DF);
		assertEquals(20, Cbag.Ri, 0);
		assertEquals("m\u03A9", unitBeside(f, "20.0"));

		// The preset switches back to dissipation-factor mode, so 0.15 is shown in % and the
		// inductance is 0.8 nH.
		preset(f, "Get capacitor type", "Ceramic class 1");
		Gui.click(f, "Calculate");
		assertTrue(Cbag.DF);
		assertEquals(0.15, Cbag.Ri, 0);
		assertEquals(0.8e-9, Cbag.Li, 1e-18);
		assertTrue(shown(f, "Enter  dissipation factor [%]"));
		assertEquals("the preset's tan\u03C6 is in %", "%", unitBeside(f, "0.15"));

		// An empty capacitance is a format error, and `C` stays 100.
		Gui.set(Gui.input(f, "Enter capacitance"), "");
		Gui.click(f, "Calculate");
		assertEquals("Number format error (C)", error(f));
		assertEquals(100, Cbag.C, 0);
	}

	@Test
	public void elementFilesRoundTripOnTheResistorAndCapacitorScreens() throws Exception
	{
		MainWindowTest.menu(f, "Resistances");
		Gui.set(Gui.input(f, "Enter resistance"), "2.2");
		unit(f, 2);
		more(f, 1);
		// Leg material typed as "n" is stored as 'N'.
		Gui.set(Gui.input(f, "Select leg material"), "n");
		Gui.click(f, "Calculate");
		File r = saveAs(f);
		// Kept before the reset so the reopened file can be checked against the computed leg
		// resistance.
		double rl = Rbag.Rl;
		// Reset and a different value, so only loading the file can bring back 2.2 MΩ.
		Gui.click(f, "R");
		Gui.set(Gui.input(f, "Enter resistance"), "1");
		Gui.click(f, "Calculate");
		open(f, r);
		assertEquals(2.2, Rbag.R, 0);
		assertEquals(1e6, Rbag.Mtip, 0);
		assertEquals('N', Rbag.Ml);
		assertEquals(rl, Rbag.Rl, 0);
		assertTrue(Rbag.IsLeg);
		assertTrue(shown(f, r.getName()));

		MainWindowTest.menu(f, "Capacitors");
		Gui.set(Gui.input(f, "Enter capacitance"), "47");
		more(f, 0);
		AbstractButton df = Gui.find(f, AbstractButton.class, b -> "Dissipation factor or internal resistance".equals(b.getToolTipText()));
		Gui.edt(() -> df.doClick());
		Gui.set(Gui.input(f, "Enter  internal resistance"), "30");
		Gui.click(f, "Calculate");
		File c = saveAs(f);
		Gui.click(f, "R");
		open(f, c);
		assertEquals(47, Cbag.C, 0);
		assertFalse(Cbag.DF);
		assertEquals(30, Cbag.Ri, 0);
		// The loaded resistance is written back into the field with three decimals.
		assertEquals("30.000", Gui.input(f, "Enter  internal resistance").getText());

		Gui.set(Gui.input(f, "Enter capacitance"), "68");
		Gui.click(f, "Calculate");
		// Plain Save writes to the file last used, so reopening `c` below yields 68.
		Gui.click(f, "Save");
		assertEquals("File saved...", error(f));
		open(f, r);
		// A resistor file opened on the capacitor screen is refused with this message.
		assertEquals("This is a RESISTOR!", error(f));
		open(f, c);
		assertEquals(68, Cbag.C, 0);

		MainWindowTest.menu(f, "Filter");
		// With no unit clicks the capacitance is in pF, so 68 loads into the filter element as
		// 68e-12 F.
		Gui.done(FilterTest.getFromFile("EA05v", c));
		assertEquals('C', FilterTest.element("EA05v").C);
		assertEquals(68e-12, FilterTest.element("EA05v").C_C, 1e-20);
		assertEquals(30, FilterTest.element("EA05v").C_Ri, 0);
	}

	static File saveAs(Frame f) throws Exception
	{
		File e = File.createTempFile("pfsim", ".ele");
		// The click runs as a task so the test thread can answer the file dialog with `Gui.file`
		// and then wait for the click to finish.
		FutureTask<Void> t = Gui.later(() -> Gui.button(f, "Save as").doClick());
		Gui.file(e);
		Gui.done(t);
		return e;
	}

	static void open(Frame f, File e) throws Exception
	{
		FutureTask<Void> t = Gui.later(() -> Gui.button(f, "Open").doClick());
		Gui.file(e);
		Gui.done(t);
	}

	/**
	 * `Climit` checks the inputs as it is constructed; the results are read from `Errorstr`,
	 * `Vout`, `Xout`, `Yout` and `Voutstr`. The three trailing fields and the final false stay
	 * fixed.
	 */
	static Climit limit(char type, double multi, String value, String internal1, String internal2, boolean df, boolean more1)
	{
		return new Climit(type, multi, new JTextField(value), new JTextField(internal1), new JTextField(internal2),
			new JTextField("C"), new JTextField("1.5"), new JTextField("2"), df, more1, false);
	}

	@Test
	public void resistorLimitsHoldInEachUnit() throws Exception
	{
		// 200 MΩ is over the 100 MΩ limit, so `Vout` is clamped to 100 in the chosen unit.
		Climit l = limit('R', 1e6, "200", "0", "0", true, false);
		assertEquals("Max 100M\u03A9", l.Errorstr);
		assertEquals(100, l.Vout, 0);
		// The minimum is 0.001 Ω, which in MΩ is a `Vout` of 1e-9.
		l = limit('R', 1e6, "0", "0", "0", true, false);
		assertEquals("Min 0.001\u03A9", l.Errorstr);
		assertEquals(1e-3, l.Vout * 1e6, 1e-12);
		// 1e6 kΩ is 1e9 Ω, so it clamps to 1e5 kΩ, i.e. 100 MΩ.
		l = limit('R', 1e3, "1e6", "0", "0", true, false);
		assertEquals(1e5, l.Vout, 0);
		l = limit('R', 1, "1e-4", "0", "0", true, false);
		assertEquals(1e-3, l.Vout, 0);
		// The value passes, and `Voutstr` shows it in ohms (4700.0); the 1e12 inductance is
		// clamped, leaving `Yout` at 100.
		l = limit('R', 1e3, "4,7", "0.1", "1e12", true, true);
		assertEquals(4.7, l.Vout, 0);
		assertEquals("4700.0", l.Voutstr);
		assertEquals("Max 100H", l.Errorstr);
		assertEquals(100, l.Yout, 0);
		// The main value is parsed first, and its format error names R; a bad internal field
		// reports "Cr/Lr" instead.
		assertEquals("Number format error (R)", limit('R', 1, "abc", "0", "0", true, true).Errorstr);
		assertEquals("Number format error (Cr/Lr)", limit('R', 1, "1", "x", "0", true, true).Errorstr);
	}

	@Test
	public void capacitorLimitsHoldInEachUnitAndMode() throws Exception
	{
		// 2e8 µF is 200 F, so it clamps to 1e8 µF (100 F).
		Climit l = limit('C', 1e-6, "2e8", "0", "0", true, false);
		assertEquals("Max 100F", l.Errorstr);
		assertEquals(1e8, l.Vout, 1);
		l = limit('C', 1e-12, "0", "0", "0", true, false);
		assertEquals("Min 0.001pF", l.Errorstr);
		assertEquals(1e-3, l.Vout, 1e-12);
		// A dissipation factor of 150 % clamps to 100 %, and 3 nH goes through to `Yout` as 3e-9.
		l = limit('C', 1e-9, "2,2", "150", "3", true, true);
		assertEquals(2.2, l.Vout, 0);
		assertEquals("Max 100%", l.Errorstr);
		assertEquals(100, l.Xout, 0);
		assertEquals(3e-9, l.Yout, 1e-18);
		// With `df` false the first internal field is a resistance in mΩ: 2e11 mΩ is 2e8 Ω, over
		// 100 MΩ.
		l = limit('C', 1e-9, "1", "2e11", "3", false, true);
		assertEquals("Max 100M\u03A9", l.Errorstr);
		l = limit('C', 1e-9, "1", "0", "3", false, true);
		assertEquals("Min 0.001m\u03A9", l.Errorstr);
		assertEquals("kept in m\u03A9 like every other series resistance", 1e-3, l.Xout, 0);
		assertEquals("Number format error (C)", limit('C', 1e-9, "", "0", "0", true, true).Errorstr);
		assertEquals("Number format error (Rc/Lc)", limit('C', 1e-9, "1", "1", "abc", true, true).Errorstr);
	}
}
