/*
 * Drives the Coils screen through its widgets and checks what it leaves in the static fields of
 * Lbag. It covers the coil-type calculator dialogs reached from the screen's combo box, and
 * element files saved, reopened and taken by the filter screen. The limit checks of Climit and
 * Ilimit are built directly on detached text fields. Each test starts from a fresh main window
 * switched to Coils, and ends with every window disposed and the format locale back to English,
 * because tests change the locale and Lbag keeps its values between tests.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Jobs 23 and 24 (coil part): the Coils screen, its coil-type calculators, and Ilimit's and Climit's rules for L. */
public class CoilTest
{
	/**
	 * Each test is stopped after 90 seconds, so a dialog that no helper answers fails the test
	 * instead of hanging the run.
	 */
	@Rule
	public Timeout timeout = Timeout.seconds(90);

	/**
	 * The main frame of the current test, set in openCoilScreen and searched by every helper
	 * below.
	 */
	Frame f;

	@Before
	public void openCoilScreen() throws Exception
	{
		f = MainWindowTest.start();
		MainWindowTest.menu(f, "Coils");
	}

	@After
	public void tidy() throws Exception
	{
		// The locale is reset here because a failing assertion in the German-locale test would
		// skip that test's own reset.
		Locale.setDefault(Locale.Category.FORMAT, Locale.ENGLISH);
		Gui.closeAll();
	}

	/**
	 * Parses the text field in the row whose label starts with row; it throws
	 * NumberFormatException if the field holds a comma decimal.
	 */
	double value(String row)
	{
		return Double.parseDouble(Gui.input(f, row).getText());
	}

	/** Calculate coil type: picks the type and the quantity, fills the values, presses OK, reads the result and closes. */
	List<String> coilType(int type, String title, String quantity, String... fields) throws Exception
	{
		// The coil-type box is told apart from other combo boxes by its first entry. Setting its
		// index opens a modal dialog, so the selection runs through Gui.later while this thread
		// answers the dialogs.
		@SuppressWarnings("rawtypes")
		JComboBox c = Gui.find(f, JComboBox.class, b -> "Calculate coil type".equals(b.getItemAt(0)));
		FutureTask<Void> t = Gui.later(() -> c.setSelectedIndex(type));
		Gui.click(Gui.dialog(title).getContentPane(), quantity);
		// fields fill the value dialog's text fields in order, and null leaves a field as shown;
		// the Inductance calls pass null first.
		Gui.answer("Insert required values...", "OK", fields);
		JDialog result = Gui.dialog("Insert required values...");
		// Text fields come first, then labels with text, each in component order; callers index
		// into this list, so shown.get(3) is the fourth text field.
		List<String> shown = Gui.edt(() -> {
			List<String> out = new java.util.ArrayList<>();
			for(JTextField x : Gui.all(result.getContentPane(), JTextField.class, x -> true)) out.add(x.getText());
			for(JLabel x : Gui.all(result.getContentPane(), JLabel.class, x -> x.getText() != null)) out.add(x.getText());
			return out;
		});
		// Cancel closes the result dialog; done then waits until the selection that opened the
		// dialogs has returned.
		Gui.click(result.getContentPane(), "Cancel");
		Gui.done(t);
		return shown;
	}

	/** Lbag holds what the screen shows, in the units Calculate uses. */
	void assertScreenInLbag() throws Exception
	{
		// Each value is compared with a relative tolerance of 1e-9 of the Lbag value.
		assertEquals(value("Enter inductance"), Lbag.L, 1e-9 * Lbag.L);
		// The screen shows Ri in mΩ, so 100 on screen is 0.1 Ω in Lbag.
		assertEquals(value("Enter internal resistance") * 1e-3, Lbag.Ri, 1e-9 * Lbag.Ri);
		// Ci is shown in pF; the expected value has a floor of 1e-15 F, so a zero field still
		// matches.
		assertEquals(Math.max(value("Enter internal capacitance") * 1e-12, 1e-15), Lbag.Ci, 1e-9 * Lbag.Ci);
		// Length and diameter must be written with a point even while the format locale is German.
		assertFalse(Gui.input(f, "Enter the total length").getText().contains(","));
		assertFalse(Gui.input(f, "Enter the average diameter").getText().contains(","));
	}

	@Test
	public void coilCalculatesWithItsInternalValuesAndLegsAndResets() throws Exception
	{
		Gui.set(Gui.input(f, "Enter inductance"), "10");
		ResistorCapacitorTest.more(f, 0);
		Gui.set(Gui.input(f, "Enter internal resistance"), "100");
		// A comma decimal is accepted here: 2,5 pF becomes 2.5e-12 F.
		Gui.set(Gui.input(f, "Enter internal capacitance"), "2,5");
		ResistorCapacitorTest.more(f, 1);
		Gui.set(Gui.input(f, "Enter the total length"), "10");
		Gui.set(Gui.input(f, "Enter the average diameter"), "0.6");
		Gui.click(f, "Calculate");
		// With no unit chosen, Mtip is 1e-9 and L keeps the entered 10.
		assertEquals(10, Lbag.L, 0);
		assertEquals(1e-9, Lbag.Mtip, 0);
		assertEquals(0.1, Lbag.Ri, 1e-12);
		assertEquals(2.5e-12, Lbag.Ci, 1e-20);
		// Ll is expected at 6.599e-9 from the leg fields 10 and 0.6, and the screen shows it
		// rounded to 6.60.
		assertEquals(6.599e-9, Lbag.Ll, 1e-12);
		assertTrue(ResistorCapacitorTest.shown(f, "6.60"));
		assertFalse(Lbag.IsIdeal);

		// A failed parse reports the Rl/Cl error and leaves the previous Ri of 0.1 Ω in Lbag.
		Gui.set(Gui.input(f, "Enter internal resistance"), "abc");
		Gui.click(f, "Calculate");
		assertEquals("Number format error (Rl/Cl)", ResistorCapacitorTest.error(f));
		assertEquals(0.1, Lbag.Ri, 1e-12);

		// R resets the screen: IsIdeal goes back to true and Ri to 0.001 Ω.
		Gui.click(f, "R");
		assertTrue(Lbag.IsIdeal);
		assertEquals(0.001, Lbag.Ri, 0);
	}

	@Test
	public void coilTypeCalculatorsHandTheirResultToLbagInTheScreensUnits() throws Exception
	{
		// unit(f, 2) selects μH, which the result label and Mtip of 1e-6 below reflect.
		ResistorCapacitorTest.unit(f, 2);
		// The German locale is set before the dialog opens, so the dialog writes commas while the
		// screen fields must still get points.
		Locale.setDefault(Locale.Category.FORMAT, Locale.GERMANY);
		List<String> shown = coilType(1, "Air wounded coil...", "Inductance", null, "20", "20", "10");
		assertTrue(shown.contains("<html><font face='Serif' color=#3300FF gray size='3'>Inductance [\u03BCH]"));
		// Expected value: 8e-9 * 400 * 100 / 240 = 1.333e-6 H, divided by 1e-6 gives 1.333 μH.
		assertEquals("Wheeler", 8e-9 * 400 * 100 / (60 + 180) / 1e-6, Lbag.L, 1e-5);
		assertEquals(1e-6, Lbag.Mtip, 0);
		assertEquals("5.0", Gui.input(f, "Enter the total length").getText());
		assertScreenInLbag();
		assertEquals(0.0559, Lbag.Ri, 1e-4);
		Locale.setDefault(Locale.Category.FORMAT, Locale.ENGLISH);

		// The reverse case: 1.3333333 μH with the same 20 and 20 gives 10.00 turns, the fourth
		// text field of the result.
		shown = coilType(1, "Air wounded coil...", "Number of turns", "1.3333333", "20", "20");
		assertEquals("10.00", shown.get(3));
		assertEquals(1.3333333, Lbag.L, 1e-6);
		assertScreenInLbag();

		coilType(2, "Air-wound and multi-layered coil...", "Inductance", null, "10", "30", "50", "5");
		// 8e-9 * 900 * 2500 / 230 = 7.826e-5 H, which is about 78.26 μH, checked to 1e-3.
		assertEquals(8e-9 * 900 * 2500 / (90 + 90 + 50) / 1e-6, Lbag.L, 1e-3);
		assertScreenInLbag();

		coilType(2, "Air-wound and multi-layered coil...", "Radial thickness", "40", "10", "20", "50", null, null, null, "5", "0.3");
		assertTrue(ResistorCapacitorTest.shown(f, "r = 5.00"));

		coilType(3, "Straight HF wire...", "Inductance", null, "100");
		// 2e-10 * 100 * (ln 400 - 1) is about 9.98e-8 H, so L is about 0.0998 μH.
		assertEquals("2l(ln(4l/d)-1)", 2e-10 * 100 * (Math.log(400) - 1) / 1e-6, Lbag.L, 1e-6);
		assertScreenInLbag();

		// Asking for the length of 0.1 μH, just above 0.0998 μH, gives a length a little over 100;
		// the tolerance of 0.2 covers it.
		shown = coilType(3, "Straight HF wire...", "Length", "0.1");
		assertEquals(100.2, Double.parseDouble(shown.get(1)), 0.2);
		assertEquals(0.1, Lbag.L, 1e-3);
		assertScreenInLbag();

		coilType(4, "Straight HF wire and ground plane...", "Inductance", null, "100", "5");
		// Over a ground plane, L is expected to be positive but below the free wire's value for
		// the same 100.
		assertTrue(Lbag.L > 0 && Lbag.L < 2e-10 * 100 * (Math.log(400) - 1) / 1e-6);
		assertScreenInLbag();

		// The test saves, resets with R and reopens: L comes back, Ri returns to within 1e-6 Ω,
		// and the file sets the μH multiplier again.
		File e = ResistorCapacitorTest.saveAs(f);
		double l = Lbag.L, ri = Lbag.Ri;
		Gui.click(f, "R");
		ResistorCapacitorTest.open(f, e);
		assertEquals(l, Lbag.L, 1e-9);
		assertEquals("kept to 0.001 m\u03A9", ri, Lbag.Ri, 1e-6);
		assertEquals(1e-6, Lbag.Mtip, 0);
	}

	@Test
	public void openingAFileSetsTheCalculatorsUnit() throws Exception
	{
		// The file's 1.0E-6 multiplier selects μH, and its Ri of 0.02 Ω is shown as 20.000 mΩ.
		File e = FilterTest.ele("COIL", "JEC[2310]#210281814#", "4.7", "1.0E-6", "0.02", "1.0E-12", "1.0E-16", "1.0E-4", "C", "1.5", "2", "true", "false");
		ResistorCapacitorTest.open(f, e);
		assertEquals(4.7, Lbag.L, 0);
		assertEquals("20.000", Gui.input(f, "Enter internal resistance").getText());
		List<String> shown = coilType(1, "Air wounded coil...", "Inductance", null, "20", "20", "10");
		// Points are turned into commas, so the check holds whichever separator the dialog used.
		assertEquals("1,33", shown.get(0).replace('.', ','));
		assertEquals(1.3333, Lbag.L, 1e-4);
		assertEquals(1e-6, Lbag.Mtip, 0);
	}

	@Test
	public void elementFilesRoundTripOnTheCoilScreenAndReachTheFilter() throws Exception
	{
		Gui.set(Gui.input(f, "Enter inductance"), "2.2");
		// unit(f, 1) gives Mtip 1e-3, which the reopened file must restore.
		ResistorCapacitorTest.unit(f, 1);
		ResistorCapacitorTest.more(f, 0);
		Gui.set(Gui.input(f, "Enter internal resistance"), "150");
		Gui.set(Gui.input(f, "Enter internal capacitance"), "3");
		Gui.click(f, "Calculate");
		File e = ResistorCapacitorTest.saveAs(f);
		// The screen is reset and changed before reopening, so the asserted values can only come
		// from the file.
		Gui.click(f, "R");
		Gui.set(Gui.input(f, "Enter inductance"), "1");
		Gui.click(f, "Calculate");
		ResistorCapacitorTest.open(f, e);
		assertEquals(2.2, Lbag.L, 0);
		assertEquals(1e-3, Lbag.Mtip, 0);
		assertEquals(0.15, Lbag.Ri, 1e-12);
		assertEquals(3e-12, Lbag.Ci, 1e-20);
		assertEquals("150.000", Gui.input(f, "Enter internal resistance").getText());

		// Save writes to the opened file e, which the filter screen then reads.
		Gui.set(Gui.input(f, "Enter inductance"), "3.3");
		Gui.click(f, "Calculate");
		Gui.click(f, "Save");
		assertEquals("File saved...", ResistorCapacitorTest.error(f));

		MainWindowTest.menu(f, "Filter");
		// EA02h takes its values from e: 3.3 in the 1e-3 unit becomes 3.3e-3 H.
		Gui.done(FilterTest.getFromFile("EA02h", e));
		Compin c = FilterTest.element("EA02h");
		assertEquals('L', c.C);
		assertEquals(3.3e-3, c.L_L, 1e-12);
		assertEquals(0.15, c.L_Ri, 1e-12);
		assertEquals(e.getName(), c.Fname);
	}

	/**
	 * Builds a Climit for a coil from value, Ri and Ci fields; the remaining arguments are the
	 * same for every case here.
	 */
	static Climit limit(double multi, String value, String ri, String ci)
	{
		return new Climit('L', multi, new JTextField(value), new JTextField(ri), new JTextField(ci),
			new JTextField("C"), new JTextField("1.5"), new JTextField("2"), true, true, false);
	}

	@Test
	public void coilLimitsHoldInEachUnit() throws Exception
	{
		// 2e5 at 1e-3 is 200 H, which is over the cap; Vout becomes 100 / 1e-3 = 1e5 and Errorstr
		// names the cap.
		Climit l = limit(1e-3, "2e5", "1", "1");
		assertEquals("Max 100H", l.Errorstr);
		assertEquals(1e5, l.Vout, 0);
		// 0 at 1e-9 is raised to the minimum of 0.001 nH, so Vout is 1e-3.
		l = limit(1e-9, "0", "1", "1");
		assertEquals("Min 0.001nH", l.Errorstr);
		assertEquals(1e-3, l.Vout, 1e-12);
		// A comma decimal parses, and an Ri of 2e11 is cut to 1e8 Ω with a MΩ message.
		l = limit(1e-6, "1,5", "2e11", "1");
		assertEquals(1.5, l.Vout, 0);
		assertEquals("Max 100M\u03A9", l.Errorstr);
		assertEquals("100 M\u03A9 in \u03A9", 1e8, l.Xout, 0);
		// An Ri of 0 comes out as 1e-6, and the Ci field's 2e14 is cut to 100 in Yout.
		l = limit(1e-6, "1", "0", "2e14");
		assertEquals(1e-6, l.Xout, 0);
		assertEquals("Max 100F", l.Errorstr);
		assertEquals(100, l.Yout, 0);
		// Parse failures name the field group: L for the value, Rl/Cl for Ri or Ci.
		assertEquals("Number format error (L)", limit(1e-6, "x", "1", "1").Errorstr);
		assertEquals("Number format error (Rl/Cl)", limit(1e-6, "1", "1", "x").Errorstr);
	}

	/**
	 * Builds an Ilimit with multiplier 1e-6; the eighth field is always 5.
	 */
	static Ilimit ilimit(String l, String len, String dia, String radial, String turns, String freq, String mat, String wire)
	{
		return new Ilimit(1e-6, new JTextField(l), new JTextField(len), new JTextField(dia), new JTextField(radial),
			new JTextField(turns), new JTextField(freq), new JTextField(mat), new JTextField("5"), new JTextField(wire));
	}

	@Test
	public void coilCalculatorInputsAreCheckedAndLimited() throws Exception
	{
		// The radial field holds text that is not a number and freq is empty, yet Errorstr is
		// expected to stay empty.
		Ilimit i = ilimit("1", "2,5", "20", "N#O#R#M#A#L#T#U#R#N", "10", "", "c", "0.5");
		assertEquals("", i.Errorstr);
		assertEquals(2.5, i.Lout, 0);
		assertEquals(0.01, i.Rout, 0);
		assertEquals(10, i.Tout, 0);
		assertEquals('C', i.Mout);
		// Expected Rlout: 0.0175 * 5e-3 / (π * 0.25²), where 0.25 is half of the wire's 0.5.
		assertEquals(0.0175 * 5e-3 / (Math.PI * 0.0625), i.Rlout, 1e-12);

		// Values past their limits are clamped: inductance 1e9 to 100 / 1e-6, length to 10000,
		// diameter 0 up to 0.01, and frequency to 1e9 with an error.
		i = ilimit("1e9", "20000", "0", "4", "", "2e6", "a", "0.5");
		assertEquals(100 / 1e-6, i.Iout, 0);
		assertEquals(10000, i.Lout, 0);
		assertEquals(0.01, i.Dout, 0);
		// With turns empty, the expected Tout is 10000 * 4 / 0.25 = 160000.
		assertEquals("the turns follow from length, radial and wire", 10000 * 4 / 0.25, i.Tout, 1e-6);
		assertEquals(1e9, i.Fout, 0);
		assertEquals("Frequency > 1GHz", i.Errorstr);

		// Each bad field yields its own message, and a turn count of 0 breaks the Turn < 1 rule.
		assertEquals("Number format error (inductance)", ilimit("x", "1", "1", "1", "1", "", "C", "1").Errorstr);
		assertEquals("Number format error (length/diameter/radial)", ilimit("1", "1", "d", "1", "1", "", "C", "1").Errorstr);
		assertEquals("Material type error (Q)", ilimit("1", "1", "1", "1", "1", "", "q", "1").Errorstr);
		assertEquals("Number format error (wire)", ilimit("1", "1", "1", "1", "1", "", "C", "w").Errorstr);
		assertEquals("Turn < 1", ilimit("1", "1", "1", "1", "0", "", "C", "1").Errorstr);
	}
}
