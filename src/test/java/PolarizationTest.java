/*
 * The tests open a real window for each test, so they need a display. They drive it with synthetic
 * item, adjustment and mouse events and read the View's fields and off-screen pixels. frame waits
 * until the View's time has moved on before copying the image, so successive reads show different
 * moments of the wave.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Checkbox;
import java.awt.EventQueue;
import java.awt.Scrollbar;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The window as main opens it, driven by the AWT events that a user's clicks and drags make.
class PolarizationTest
{
	Polarization window;
	View view;

	@BeforeEach
	void open()
	{
		window = new Polarization();
		view = window.view;
	}

	@AfterEach
	void close()
	{
		window.dispose();
	}

	int[] frame() throws Exception
	{
		float t = view.time;
		// The loop ends once time has advanced by 0.5, or after 100 sleeps of 20 ms.
		for (int i=0;i<100 && view.time<t+0.5F;i++)		//a few frames, at most 2 s
			Thread.sleep(20);
		int rgb[] = new int[850*440];
		// read between two paints, on the thread that paints
		EventQueue.invokeAndWait(() -> ((BufferedImage) view.offimg).getRGB(0,0,850,440,rgb,0,850));
		return rgb;
	}

	@Test
	void startDrawsTheMovingWave() throws Exception
	{
		assertEquals(850,view.getWidth());
		assertEquals(440,view.getHeight());
		// Counts pixels whose red, green and blue each lie within 19 of 130, 230 and 190.
		int first[] = frame(), wave = 0;
		for (int p : first)
			if (Math.abs((p>>16&255)-130)<20 && Math.abs((p>>8&255)-230)<20 && Math.abs((p&255)-190)<20)
				wave++;
		assertTrue(wave>200, "wave pixels: "+wave);
		// A later frame must differ, which shows the wave moves.
		assertFalse(java.util.Arrays.equals(first,frame()));
	}

	void click(Checkbox c, boolean on)
	{
		// dispatchEvent delivers the event to the listener on this thread, and the handler reads
		// on or off from the event.
		c.dispatchEvent(new ItemEvent(c,ItemEvent.ITEM_STATE_CHANGED,c,on ? ItemEvent.SELECTED : ItemEvent.DESELECTED));
	}

	void slide(Scrollbar s, int value)
	{
		s.dispatchEvent(new AdjustmentEvent(s,AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED,AdjustmentEvent.TRACK,value));
	}

	@Test
	void polarizerControlsReachTheView()
	{
		assertTrue(window.polarizer2.getState());
		assertEquals(45,window.angle2.getValue());
		click(window.polarizer2,false);
		assertFalse(view.polarizer2);
		// With plate 2 out, the stretch after it keeps the amplitude it had before it.
		assertEquals(view.AmpZ[1],view.AmpZ[2],1e-9);
		click(window.polarizer2,true);
		// Plate 1 stays at 0 degrees, so 90 degrees crosses it and nothing passes plates 2 or 3.
		slide(window.angle2,90);
		assertEquals(90,view.angle2);
		assertFalse(view.wavePass[1]);
		assertFalse(view.wavePass[2]);
	}

	@Test
	void circularCheckboxMakesTheIncomingWaveCircular()
	{
		assertFalse(window.circular.getState());
		click(window.circular,true);
		assertTrue(view.circular);
		assertEquals(view.Amp,view.AmpZ[0]);
		assertEquals(view.Amp,view.AmpY[0]);
		// The circular wave has both components at full Amp, with Z leading Y by a quarter turn.
		assertEquals(Math.PI/2,view.phaseZ[0]-view.phaseY[0],1e-9);
	}

	void drag(int x0, int y0, int x1, int y1)
	{
		view.dispatchEvent(new MouseEvent(view,MouseEvent.MOUSE_PRESSED,0,MouseEvent.BUTTON1_DOWN_MASK,x0,y0,1,false,MouseEvent.BUTTON1));
		view.dispatchEvent(new MouseEvent(view,MouseEvent.MOUSE_DRAGGED,0,MouseEvent.BUTTON1_DOWN_MASK,x1,y1,1,false,MouseEvent.BUTTON1));
	}

	@Test
	void draggingTurnsTheViewpoint()
	{
		// The pointer moves -100 in x and -50 in y, so psi = 0.6+1.0 = 1.6 and theta = 1.2+0.5 =
		// 1.7.
		drag(400,200,300,150);
		assertEquals(1.6,view.psi,1e-9);
		assertEquals(1.7,view.theta,1e-9);
		assertEquals(view.R*Math.sin(1.7)*Math.cos(1.6),view.x,1e-6);
	}

	@Test
	void psiWrapsAndThetaStopsAtItsBounds()
	{
		drag(400,200,100,200);
		assertEquals(3.6-2*Math.PI,view.psi,1e-9);
		// A step of +400 in y gives 1.2-4.0, which clamps to 0; the next drag gives 0+4.0, which
		// clamps to π.
		drag(400,0,400,400);
		assertEquals(0,view.theta);
		drag(400,400,400,0);
		assertEquals(Math.PI,view.theta);
	}
}
