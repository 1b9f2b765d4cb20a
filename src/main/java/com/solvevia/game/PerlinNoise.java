/*
 * One-dimensional value noise. Integers are hashed to pseudo-random values, smoothed with their
 * neighbours, cosine-interpolated between integer points, and summed over octaves with doubling
 * frequency.
 */
package com.solvevia.game;

public class PerlinNoise
{
	double persistence = 1.0d;
	double Number_Of_Octaves = 3.0d;
	
	public PerlinNoise(double persistence, double octaves) {
		this.persistence = persistence;
		this.Number_Of_Octaves = octaves;
	}

	public int getValue(double x) {
		return this.PerlinNoise_1D(x);
	}

	public double Noise(int x)
	{
	    x = (x<<13) ^ x;
	    return ( 1.0d - ( (x * (x * x * 15731 + 789221) + 1376312589) / 1073741824.0d) );  
	}

	
	
	public double SmoothedNoise(int x)
	{
	   // Half the centre value plus a quarter of each neighbour.
	   return Noise(x)/2d  +  Noise(x-1)/4d  +  Noise(x+1)/4d;
	}

	
	
	public double InterpolatedNoise(double x)
	{
	   int integer_X    = (int) Math.floor(x);
	   double fractional_X = x - integer_X;

	   double v1 = SmoothedNoise(integer_X);
	   double v2 = SmoothedNoise(integer_X + 1);

	   return Interpolate(v1 , v2 , fractional_X);
	}

	
	
	public double Interpolate(double first, double second, double x)
	{
	   double angle = x * 3.1415927;
	   // Cosine blend: x = 0 gives first, 0.5 gives an even mix, and 1 gives second.
	   double blend = (1 - Math.cos(angle)) * 0.5;

	   return first * (1 - blend)  +  second * blend;
	}

	
	
	public int PerlinNoise_1D(double x)
	{
	   int total = 0;
	   // Octaves 3.0 gives i = 0..2, with frequencies 1, 2, 4 and amplitudes 1, p, p². The running
	   // total is truncated to int after each octave.
	   int n = (int) (this.Number_Of_Octaves - 1);

	   for (int i = 0; i <= n; i++)
	   {
	      double frequency = Math.pow(2, i);
	      double amplitude = Math.pow(this.persistence, i);

	      total = (int)( total + InterpolatedNoise(x * frequency) * amplitude);
	   }

	   return total;
	}
}
