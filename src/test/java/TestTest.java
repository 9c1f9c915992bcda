/*
 * Drives the program's window through its real components: before each test Test.main opens it,
 * then tests dispatch action events to the start button and read the text area. They check the
 * reported percentage, that unparsable input throws before anything is appended, the check rule,
 * and the exit status after closing in a child JVM.
 */
import static org.junit.Assert.*;

import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TestTest {

	// Run in a child JVM by closeExitsWithZero(): opens the window as a user does, then closes it.
	public static void main(String args[]) {
		Test.main(args);
		Test.frame.dispatchEvent(new WindowEvent(Test.frame, WindowEvent.WINDOW_CLOSING));
	}

	@org.junit.Before
	public void open() {
		Test.main(new String[0]);
	}

	/**
	 * Component.dispatchEvent runs the listeners on the calling thread, so the area is already
	 * updated when this returns.
	 */
	void press() {
		Test.applet.start.dispatchEvent(new ActionEvent(Test.applet.start, ActionEvent.ACTION_PERFORMED, "1万回試行"));
	}

	@org.junit.Test
	public void startAndTrial() {
		assertTrue(Test.frame.isShowing());
		assertSame(Test.applet, Test.frame.getComponent(0));
		assertEquals(500, Test.frame.getWidth());
		assertEquals(300, Test.frame.getHeight());
		press();
		press();
		// The limit of -1 keeps the trailing empty element, so two presses give three elements
		// only if each appends one newline-terminated line.
		String lines[] = Test.applet.area.getText().split("\n", -1);
		assertEquals(3, lines.length);
		assertEquals("", lines[2]);
		for (int i = 0; i < 2; i++) {
			Matcher m = Pattern.compile("±1\\.0σm内の割合　([0-9.]+)% ").matcher(lines[i]);
			assertTrue(lines[i], m.matches());
			// P(|t| <= 1) with 9 degrees of freedom is 65.66%; 1.9 points is four binomial standard
			// deviations at 10,000 trials. Dividing the variance by m0 instead of m0-1 gives 63.2%,
			// a normal law 68.3%.
			assertEquals(65.66, Double.parseDouble(m.group(1)), 1.9);
		}
	}

	@org.junit.Test
	public void badInputAppendsNothing() {
		Test.applet.m0.setText("");
		try {
			// The NumberFormatException propagates out of dispatchEvent; reaching fail() means
			// none was thrown.
			press();
			fail();
		} catch (NumberFormatException e) {
		}
		assertEquals("", Test.applet.area.getText());
		Test.applet.m0.setText("10");
		press();
		assertTrue(Test.applet.area.getText().startsWith("±1.0σm内の割合"));
	}

	@org.junit.Test
	public void checkRules() {
		Test.Dataline line = Test.applet.new Dataline();
		line.m = 11.0;
		line.d = 0.5;
		// For these values the boundary lies between 2.0 and 1.9.
		assertTrue(line.check(10.0, 2.0));
		assertFalse(line.check(10.0, 1.9));
		line.d = Double.NaN;
		assertTrue(line.check(10.0, 1.0));
		assertTrue(Double.isNaN(Test.applet.calc(10.0, 1.0, 1).d));
	}

	@org.junit.Test
	public void closeExitsWithZero() throws Exception {
		// Reuses this JVM's executable and class path, so an exit caused by closing ends only the
		// child.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), "TestTest").inheritIO().start();
		try {
			// waitFor returns false on timeout, failing the test instead of hanging.
			assertTrue(p.waitFor(60, TimeUnit.SECONDS));
			assertEquals(0, p.exitValue());
		} finally {
			// Kills the child if it is still running after a failed wait.
			p.destroyForcibly();
		}
	}
}
