/*
 * Opens the simulation control window from each screen, asks for new graphs and reads results back
 * from where the curves were drawn. `Fsimulator` graphs come from the Filter screen and
 * `Csimulator` graphs from the component screens. `Plot.paint` renders a graph and evaluates a
 * supplier that converts the stored curve positions back into volts, degrees or ohms. These are
 * compared with closed-form values for simple RC, LC and resistive networks between 50 Ω source
 * and load. Other tests check refusal of bad numbers, Update writing into `SFbag` or `SCbag`, the
 * toggles, maximizing and unit switching.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/** Jobs 20 and 25: Simulate -> control window -> New graph, with values computed from the screen's data. */
public class SimulateTest
{
	@Rule
	public Timeout timeout = Timeout.seconds(90);

	Frame f;
	FilterTest filter = new FilterTest();

	@Before
	public void startProgram() throws Exception
	{
		f = MainWindowTest.start();
		// The shared `FilterTest` helpers act on this test's main window.
		filter.f = f;
	}

	@After
	public void tidy() throws Exception
	{
		Gui.closeAll();
	}

	Frame control() throws Exception
	{
		// Frames are recorded before the click, so the control window found is one that opened
		// after it and has a "New graph" button.
		List<Frame> old = Gui.frames();
		Gui.click(f, "Simulate");
		return Gui.window(Frame.class, w -> !old.contains(w) && !Gui.all(w, javax.swing.AbstractButton.class, b -> "New graph".equals(b.getText())).isEmpty());
	}

	static <T extends JComponent> List<T> graphs(Class<T> cls)
	{
		List<T> out = new java.util.ArrayList<>();
		// Gathers graphs of the given class from every open frame, in frame order.
		for(Frame w : Gui.frames()) out.addAll(Gui.all(w, cls, g -> true));
		return out;
	}

	static <T extends JComponent> T newGraph(Frame control, Class<T> cls) throws Exception
	{
		// Graphs may appear later, so this polls up to 100 times 50 ms (5 s) until the count
		// grows, then returns the last one found.
		int before = graphs(cls).size();
		Gui.click(control, "New graph");
		for(int i = 0; i < 100 && graphs(cls).size() == before; i++) Thread.sleep(50);
		List<T> all = graphs(cls);
		assertEquals("one new graph", before + 1, all.size());
		return all.get(all.size() - 1);
	}

	/** The output voltage at the end frequency, read back from the drawn voltage curve. */
	static double voltageAtEnd(Fsimulator s)
	{
		// `base` is the pixel row of zero volts and `gridV` one grid step; 20 steps span `U`. For
		// example, Hsim 515 gives base 440 and gridV 19, and Yline3 at 250 reads (190/380)·U =
		// 0.5·U.
		int base = s.Hsim - 75, gridV = (base - 20) / 22;
		return (base - s.Yline3) / (double)(gridV * 20) * SFbag.U;
	}

	static double phaseAtEnd(Fsimulator s)
	{
		int base = s.Hsim - 75, gridV = (base - 20) / 22;
		// Zero degrees sits 10 grid steps above `base`, and 10 steps equal 180°.
		return (base - gridV * 10 - s.Yline1) / (double)(gridV * 10) * 180;
	}

	/** The impedance at the end frequency, read back from the drawn curve. */
	static double impedanceAtEnd(Csimulator s)
	{
		// Here a grid step is (len − 20)/11 pixels, and 10 steps equal the full-scale impedance
		// `Z·Zmtip`.
		int len = s.Hsim - 75, grid = (len - 20) / 11;
		return (len - s.Yline) / (double)(grid * 10) * SCbag.Z * SCbag.Zmtip;
	}

	@Test
	public void filterGraphIsComputedFromTheFilterWithACursorReadOut() throws Exception
	{
		MainWindowTest.menu(f, "Filter");
		filter.type(1, "Order nr 4");
		FilterTest.ideal("EA02h", "Ideal coil", "Add/edit ideal coil/choke...", "1000000");
		FilterTest.ideal("EA06v", "Ideal capacitor", "Add/edit ideal capacitor...", "1000000");
		Frame c = control();
		// The control window starts at 1 V and 50 Ω.
		assertEquals("1", Gui.input(c, "Enter voltage").getText());
		assertEquals("50", Gui.input(c, "Enter impedance").getText());
		Gui.set(Gui.input(c, "Enter new end frequency"), "5");
		Fsimulator s = newGraph(c, Fsimulator.class);
		Fsimulator g = s;
		Plot p = Plot.paint(s, s.Wsim, s.Hsim, () -> voltageAtEnd(g));
		assertEquals(0.413, p.value, 0.004);

		// Entering and moving the mouse brings up the cursor read-out; x = 360 on a 0–5 kHz axis
		// reads 2.50 kHz.
		Gui.mouse(s, MouseEvent.MOUSE_ENTERED, 0, 360, 200);
		Gui.mouse(s, MouseEvent.MOUSE_MOVED, 0, 360, 200);
		p = Plot.paint(s, s.Wsim, s.Hsim, () -> 0.0);
		assertEquals("f = 2.50kHz", p.text("f = "));
		assertNotNull(p.text("u = "));
		assertNotNull(p.text("z = "));
		assertTrue(p.text("G = ").endsWith("dB"));
	}

	@Test
	public void idealCapacitorsAndResonancesHaveTheRightSign() throws Exception
	{
		MainWindowTest.menu(f, "Filter");
		// The element click opens a popup; the choice and the two value dialogs are answered while
		// the click task waits.
		java.util.concurrent.FutureTask<Void> t = FilterTest.click("EA05v", 3);
		Gui.choose("Left mouse-button to edit...", "Ideal parallel resonance");
		Gui.answer("Add/edit ideal LC circuit...", "OK", "1000000");
		Gui.answer("Add/edit ideal LC circuit...", "OK", "1000000");
		Gui.done(t);
		Frame c = control();
		Gui.set(Gui.input(c, "Enter new end frequency"), "5.0329");
		Fsimulator s = newGraph(c, Fsimulator.class);
		Fsimulator g = s;
		// At resonance the shunt LC draws no current, leaving the 50 Ω source and 50 Ω load as a
		// divider: 0.5·U.
		assertEquals("a shunt resonance passes half the voltage", 0.5, Plot.paint(s, s.Wsim, s.Hsim, () -> voltageAtEnd(g)).value, 0.004);

		FilterTest.ideal("EA05v", "Ideal capacitor", "Add/edit ideal capacitor...", "1000000");
		c = control();
		Gui.set(Gui.input(c, "Enter new end frequency"), "10");
		toggle(c, "Phase graph on/off");
		toggle(c, "Cutoff frequencies on/off");
		Fsimulator rc = newGraph(c, Fsimulator.class);
		// The 50 Ω source and load act as 25 Ω driving the capacitor, so fc = 1/(2π·25·1e-6) ≈
		// 6366 Hz. At 10 kHz the gain is 0.5/√(1+(10000/6366)²) ≈ 0.2685, and the phase is
		// −atan(1.571) ≈ −57.5°.
		assertEquals(0.2685, Plot.paint(rc, rc.Wsim, rc.Hsim, () -> voltageAtEnd(rc)).value, 0.004);
		Plot p = Plot.paint(rc, rc.Wsim, rc.Hsim, () -> phaseAtEnd(rc));
		assertEquals("an RC low-pass lags", -57.5, p.value, 1.5);
		assertEquals(1, p.markers.size());
		Rectangle m = p.markers.get(0);
		// The horizontal axis starts at x = 10 with 20 steps of `gridH` pixels spanning the range,
		// and the marker's centre is x + 5.
		int gridH = (rc.Wsim - 30 - 10) / 20;
		double fc = 1 / (2 * Math.PI * 25 * 1e-6);
		assertEquals("the -3 dB marker sits at fc", fc, (m.x + 5 - 10) / (double)(gridH * 20) * 10e3, 30);

		Gui.set(Gui.input(c, "Enter new start frequency"), "5");
		Gui.set(Gui.input(c, "Enter new end frequency"), "20");
		Gui.click(c, "Update");
		Plot.paint(rc, rc.Wsim, rc.Hsim, () -> 0.0);
		p = Plot.paint(rc, rc.Wsim, rc.Hsim, () -> 0.0);
		m = p.markers.get(0);
		// The marker sits 3 dB below the gain at 5 kHz, so 1+(f/fc)² = 2(1+(5e3/fc)²), which gives
		// f² = fc² + 2·(5e3)².
		assertEquals("-3 dB below the new range's own peak at 5 kHz", Math.sqrt(fc * fc + 2 * 5e3 * 5e3), 5e3 + (m.x + 5 - 10) / (double)(gridH * 20) * 15e3, 45);
	}

	@Test
	public void typeBAndCJoinTheirTwoBranchesInParallel() throws Exception
	{
		MainWindowTest.menu(f, "Filter");
		String[][] arms = {{"2", "Order nr 8", "EA10h"}, {"3", "Order nr 12", "EA14h"}};
		for(String[] arm : arms)
		{
			filter.type(Integer.parseInt(arm[0]), arm[1]);
			FilterTest.ideal("EB02h", "Ideal capacitor", "Add/edit ideal capacitor...", "100000");
			FilterTest.ideal(arm[2], "Ideal resistor", "Add/edit ideal resistor...", "1000");
			Frame c = control();
			Gui.set(Gui.input(c, "Enter new end frequency"), "10");
			Fsimulator s = newGraph(c, Fsimulator.class);
			// 1 kΩ parallel to 100 nF at 10 kHz is R·xc²/d − j·R²·xc/d with d = R² + xc²; in
			// series with the 100 Ω of source plus load this gives the expected voltage.
			double xc = 1 / (2 * Math.PI * 1e4 * 1e-7), d = 1e6 + xc * xc;
			assertEquals("100 nF parallel to 1 k\u03A9 between 50 \u03A9 and 50 \u03A9", 50 / Math.hypot(100 + 1e3 * xc * xc / d, 1e6 * xc / d),
				Plot.paint(s, s.Wsim, s.Hsim, () -> voltageAtEnd(s)).value, 0.004);
		}
	}

	static void toggle(Frame c, String row) throws Exception
	{
		// The toggle is the first `JToggleButton` in the same panel as the row's label.
		JToggleButton b = Gui.find(Gui.find(c, JLabel.class, l -> row.equals(l.getText())).getParent(), JToggleButton.class, t -> true);
		Gui.edt(() -> b.doClick());
	}

	@Test
	public void filterControlRefusesBadInputAndUpdatesTogglesAndMaximizes() throws Exception
	{
		MainWindowTest.menu(f, "Filter");
		Frame c = control();
		Gui.set(Gui.input(c, "Enter voltage"), "abc");
		Gui.click(c, "New graph");
		// A bad number shows the error label and no graph is created.
		assertTrue(Gui.all(c, JLabel.class, l -> "Number format error".equals(l.getText())).get(0).isShowing());
		assertTrue(graphs(Fsimulator.class).isEmpty());

		Gui.set(Gui.input(c, "Enter voltage"), "2");
		Fsimulator s = newGraph(c, Fsimulator.class);
		Gui.set(Gui.input(c, "Enter new end frequency"), "20");
		Gui.click(c, "Update");
		// Update writes the new end frequency and voltage into `SFbag`.
		assertEquals(20, SFbag.F2, 0);
		assertEquals(2, SFbag.U, 0);
		toggle(c, "Light/dark background");
		toggle(c, "Phase graph on/off");
		toggle(c, "Voltage attenuation on/off");
		Gui.mouse(s, MouseEvent.MOUSE_ENTERED, 0, 100, 100);
		Plot p = Plot.paint(s, s.Wsim, s.Hsim, () -> 0.0);
		// After the toggles the painted graph shows the 20.00 axis label, a phase read-out, the
		// +180º scale and a dB scale.
		assertTrue(p.texts.contains("20.00"));
		assertNotNull(p.text("\u03D5 = "));
		assertTrue(p.texts.contains("+180\u00BA"));
		assertTrue(p.texts.contains("6dB"));
		assertEquals(Color.white, s.getBackground());

		Frame graph = Gui.window(Frame.class, w -> Gui.all(w, Fsimulator.class, x -> x == s).size() == 1);
		// Clicking the maximize part of the graph frame widens the drawing to the screen width
		// minus 2.
		Gui.mouse(new MainWindowTest.ExteriorWinParts(graph).max, MouseEvent.MOUSE_CLICKED, 1, 5, 5);
		assertEquals(Toolkit.getDefaultToolkit().getScreenSize().width - 2, s.Wsim);

		switchUnitsThenType(c);
		// No red error text is left, and the values are stored as number times multiplier in base
		// units.
		assertEquals("", Gui.find(c, JLabel.class, l -> l.getForeground() == Color.red).getText());
		assertEquals(200, SFbag.Z * SFbag.Zmtip, 0);
		assertEquals(1000, SFbag.F1 * SFbag.Fmtip, 0);
		assertEquals(5000, SFbag.F2 * SFbag.Fmtip, 0);
	}

	/** Units chosen before typing: the limits are checked in the new units, not in those of the last Update. */
	static void switchUnitsThenType(Frame c) throws Exception
	{
		unit(c, "Enter impedance", 2);
		unit(c, "Enter new end frequency", 3);
		Gui.set(Gui.input(c, "Enter impedance"), "1");
		Gui.set(Gui.input(c, "Enter new end frequency"), "1");
		Gui.click(c, "Update");
		unit(c, "Enter impedance", 1);
		unit(c, "Enter new start frequency", 1);
		Gui.set(Gui.input(c, "Enter impedance"), "200");
		Gui.set(Gui.input(c, "Enter new start frequency"), "1000");
		Gui.set(Gui.input(c, "Enter new end frequency"), "5000");
		Gui.click(c, "Update");
	}

	static void unit(Frame c, String row, int clicks) throws Exception
	{
		// `String.valueOf` lets labels with null text be skipped, and the unit button is the first
		// button in that row's panel.
		AbstractButton m = Gui.find(Gui.find(c, JLabel.class, l -> String.valueOf(l.getText()).startsWith(row)).getParent(), AbstractButton.class, b -> true);
		for(int i = 0; i < clicks; i++) Gui.edt(() -> m.doClick());
	}

	@Test
	public void componentGraphsPlotTheImpedanceOfEachScreen() throws Exception
	{
		MainWindowTest.menu(f, "Resistances");
		Gui.set(Gui.input(f, "Enter resistance"), "1");
		ResistorCapacitorTest.unit(f, 1);
		Gui.click(f, "Calculate");
		Frame c = control();
		// The control window takes over the component screen's unit, here kΩ.
		assertEquals("[k\u03A9]", Gui.find(Gui.input(c, "Enter impedance").getParent(), JLabel.class, l -> l.getText().startsWith("[")).getText());
		Csimulator r = newGraph(c, Csimulator.class);
		assertEquals("an ideal 1 k\u03A9 resistor", 1000, Plot.paint(r, r.Wsim, r.Hsim, () -> impedanceAtEnd(r)).value, 2.5);

		MainWindowTest.menu(f, "Capacitors");
		Gui.set(Gui.input(f, "Enter capacitance"), "100");
		ResistorCapacitorTest.unit(f, 2);
		Gui.click(f, "Calculate");
		c = control();
		Gui.set(Gui.input(c, "Enter impedance"), "100");
		Gui.set(Gui.input(c, "Enter new end frequency"), "20");
		Csimulator cs = newGraph(c, Csimulator.class);
		// 1/(2π·20e3·100e-9) ≈ 79.58 Ω.
		assertEquals("100 nF at 20 kHz", 79.58, Plot.paint(cs, cs.Wsim, cs.Hsim, () -> impedanceAtEnd(cs)).value, 0.3);

		MainWindowTest.menu(f, "Coils");
		Gui.set(Gui.input(f, "Enter inductance"), "1");
		ResistorCapacitorTest.unit(f, 1);
		Gui.click(f, "Calculate");
		c = control();
		Gui.set(Gui.input(c, "Enter impedance"), "1000");
		Csimulator l = newGraph(c, Csimulator.class);
		// The end frequency is left as it is, and 2π·100e3·1e-3 ≈ 628.3 Ω.
		assertEquals("1 mH at 100 kHz", 628.3, Plot.paint(l, l.Wsim, l.Hsim, () -> impedanceAtEnd(l)).value, 2.5);
	}

	@Test
	public void componentControlRefusesABadNumber() throws Exception
	{
		MainWindowTest.menu(f, "Coils");
		Frame c = control();
		Gui.set(Gui.input(c, "Enter new start frequency"), "abc");
		Gui.click(c, "New graph");
		assertTrue(Gui.all(c, JLabel.class, l -> "Number format error".equals(l.getText())).get(0).isShowing());
		// Graphs may exist but hidden, so only visible ones count as created.
		assertFalse(graphs(Csimulator.class).stream().anyMatch(JComponent::isShowing));

		Gui.set(Gui.input(c, "Enter new start frequency"), "0");
		switchUnitsThenType(c);
		assertEquals(200, SCbag.Z * SCbag.Zmtip, 0);
		assertEquals(1000, SCbag.F1 * SCbag.Fmtip, 0);
		assertEquals(5000, SCbag.F2 * SCbag.Fmtip, 0);
	}
}
