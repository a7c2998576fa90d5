/*
 * Supplies a shader sized to the shape on each resize. Styles 0 and 1 give vertical linear
 * gradients with five stops, where the end color repeats at both edges and a flat band runs from
 * 4% to 80% of the height. Any other style gives a radial gradient centered in the shape, with a
 * radius of half the width.
 */
package app.ads;

import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.drawable.ShapeDrawable;

public final class GradientShaderFactory extends ShapeDrawable.ShaderFactory {

	public final int style;

	public GradientShaderFactory(int style) {
		this.style = style;
	}

	@Override
	public Shader resize(int width, int height) {
		switch (style) {
			case 0:
					return new LinearGradient(0.0F, 0.0F, 0.0F, height, new int[]{0xff598e10, 0xff9ec268, 0xff80af3f, 0xff80af3f, 0xff598e10}, new float[]{0.0F, 0.02F, 0.04F, 0.8F, 1.0F}, Shader.TileMode.CLAMP);
			case 1:
					return new LinearGradient(0.0F, 0.0F, 0.0F, height, new int[]{0xff242424, 0xff676868, 0xff3d3e3e, 0xff3d3e3e, 0xff242424}, new float[]{0.0F, 0.02F, 0.04F, 0.8F, 1.0F}, Shader.TileMode.CLAMP);
			default:
					return new RadialGradient(width / 2, height / 2, width / 2.0F, new int[]{0xa0ffffff, 0x50ffffff, 0x28ffffff, 0x08ffffff, 0x00ffffff}, new float[]{0.0F, 0.3F, 0.56F, 0.82F, 1.0F}, Shader.TileMode.CLAMP);
		}
	}
}
