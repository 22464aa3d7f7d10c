/*
 * Builds a View on an 850 by 440 image without opening a window, then checks calculateWaveform,
 * transformsXYD and calculateAmplitudes directly. Each test starts from Amp 100 and the same
 * oblique viewpoint.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.image.BufferedImage;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// The rules of View that the window's jobs rest on.
class ViewTest
{
	View view;

	@BeforeEach
	void make()
	{
		BufferedImage img = new BufferedImage(850,440,BufferedImage.TYPE_INT_RGB);
		view = new View(img.getGraphics(),img);
		view.Amp = 100;
		view.omega = 1;
		view.theta = 1.2;
		view.psi = 0.6;
		view.transform1();
	}

	@Test
	void eachStretchOfTheWaveTakesTheAmplitudesAfterThePlatesItPassed()
	{
		view.AmpZ = new double[] {10,20,30,40};
		view.calculateWaveform();
		// Stretch k covers the x indices from ends[k] to ends[k+1]-1, so waveformZ holds at least
		// 1000 samples.
		int ends[] = {0,400,600,800,1000};
		for (int k=0;k<4;k++)
		{
			double max = 0;
			for (int x=ends[k];x<ends[k+1];x++)
				max = Math.max(max,Math.abs(view.waveformZ[x]));
			// The tolerance of 0.2 allows for a sampled peak that falls just short of the
			// amplitude.
			assertEquals(view.AmpZ[k],max,0.2,"stretch "+k);
		}
	}

	@Test
	void originIsDrawnAtTheCentre20pxLow()
	{
		float xy[] = view.transformsXYD(0,0,0);
		assertEquals(425,xy[0],1e-3);
		assertEquals(240,xy[1],1e-3);
	}

	@Test
	void linearWaveIsProjectedOnEachPlate()
	{
		view.polarizer1 = true;
		view.angle1 = 60;
		view.calculateAmplitudes();
		// 100·cos60° = 50 passes the plate, split into 50·cos60° = 25 on Z and 50·sin60° ≈ 43.30
		// on Y.
		assertEquals(25,view.AmpZ[1],1e-9);
		assertEquals(43.30127,view.AmpY[1],1e-5);
		// plate 2 out: the wave goes on unchanged
		assertEquals(view.AmpZ[1],view.AmpZ[2],1e-9);
		assertEquals(view.AmpY[1],view.AmpY[2],1e-9);
		// plate 2 crossed with plate 1: nothing passes it, nor plate 3
		view.polarizer2 = view.polarizer3 = true;
		// 150-60 = 90 degrees, so plate 2 is crossed with plate 1.
		view.angle2 = 150;
		view.angle3 = 45;
		view.calculateAmplitudes();
		assertTrue(view.wavePass[0]);
		assertFalse(view.wavePass[1]);
		assertFalse(view.wavePass[2]);
	}

	@Test
	void firstPlateInTheBeamMakesTheCircularWaveLinear()
	{
		view.circular = true;
		view.polarizer1 = true;
		view.angle1 = 30;
		view.calculateAmplitudes();
		// Full amplitude 100 passes the plate, and equal phases make the wave linear.
		assertEquals(100,Math.hypot(view.AmpZ[1],view.AmpY[1]),1e-9);
		assertEquals(view.phaseZ[1],view.phaseY[1]);
		// plate 1 out, plate 2 in: the wave stays circular up to plate 2
		view.polarizer1 = false;
		view.polarizer2 = true;
		view.angle2 = 30;
		view.calculateAmplitudes();
		// Ahead of plate 2 the quarter-turn phase gap of the circular wave remains.
		assertEquals(Math.PI/2,view.phaseZ[1]-view.phaseY[1],1e-9);
		assertEquals(100,Math.hypot(view.AmpZ[2],view.AmpY[2]),1e-9);
		assertEquals(view.phaseZ[2],view.phaseY[2]);
	}
}
