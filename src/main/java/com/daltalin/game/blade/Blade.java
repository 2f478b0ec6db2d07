/*
 * Blade turns recent touch points into a red swipe trail. Callers add TouchPoints to the static
 * tpoint list and call updateVertex, which builds two vertices for each point and loads them into
 * the mesh through setVertices. render then draws the mesh as a triangle strip. Each render call
 * also runs updateTime, which clears the trail after more than 10 frames with showFlag false.
 */
package com.daltalin.game.blade;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Mesh;
import com.badlogic.gdx.graphics.VertexAttribute;
import com.badlogic.gdx.graphics.VertexAttributes.Usage;
import com.badlogic.gdx.graphics.glutils.ImmediateModeRenderer20;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.utils.Array;

public class Blade {
	/** 存储 顶点信息 **/
	public static Array<TouchPoint> tpoint = new Array<TouchPoint>();
	private Mesh mesh;
	private ShaderProgram shader = ImmediateModeRenderer20.createDefaultShader(false, true, 0);

	/** 刀片显示时间，执行时间超过了就清空 **/
	public int showTime = 10;
	/** 决定刀片是否显示 **/
	public boolean showFlag = false;

	/**
	 * updateVertex drops one oldest point per call once the list holds 10. Each point gives two
	 * vertices, which fits the mesh's limit of 20.
	 */
	public static final int MAX_POINT = 10;
	short[] indices;
	private Color color = new Color(1.0f, 0.f, 0.f, 1.0f);
	/** 存储所有顶点属性 **/
	Array<float[]> tVertexAttribute = new Array<float[]>();
	Array<Short> tIndices = new Array<Short>();
	
	public Blade() {
		//初始化mesh，属性用途：Position 位置，ColorPacked 打包颜色
		VertexAttribute[] att = new VertexAttribute[2];
		att[0] = new VertexAttribute(Usage.Position, 3,"a_position");
		att[1] = new VertexAttribute(Usage.ColorPacked, 4,"a_color");
		// The mesh is static, with room for 20 vertices and 20 indices. Each vertex is 4 floats:
		// x, y and z, plus one packed color float.
		mesh = new Mesh(true,20,20, att);
	}
	
	/**
	 * 重新申请内存，清空mesh
	 */
	public void clearMesh(){
		// clearMesh frees the old GPU mesh before making a new empty one, so render draws nothing
		// until new vertices are set.
		showTime = 0;
		tpoint.clear();
		
		VertexAttribute[] att = new VertexAttribute[2];
		att[0] = new VertexAttribute(Usage.Position, 3, "a_position");
		att[1] = new VertexAttribute(Usage.ColorPacked, 4, "a_color");
		mesh.dispose();
		mesh = new Mesh(true, 20, 20, att);
	}

	public void render() {
		updateTime();
		// A triangle strip needs at least two points to form anything.
		if (tpoint.size < 2)
			return;
		try {
			mesh.render(shader, GL20.GL_TRIANGLE_STRIP);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 把所有顶点属性添加到mesh
	 */
	public void setVertices() {
		// The vertex size comes from the first entry, so the list must not be empty;
		// updateVertex's catch handles that case.
		int vertexSize = tVertexAttribute.get(0).length;
		float[] vertices = new float[tVertexAttribute.size * vertexSize];
		short[] indices = new short[tVertexAttribute.size];
		// 添加顶点到数组
		int i = 0;
		for (int j = 0; j < tVertexAttribute.size; j++) {
			vertices[j * vertexSize + 0] = tVertexAttribute.get(j)[0];
			vertices[j * vertexSize + 1] = tVertexAttribute.get(j)[1];
			vertices[j * vertexSize + 2] = tVertexAttribute.get(j)[2];
			vertices[j * vertexSize + 3] = tVertexAttribute.get(j)[3];
			// The indices simply run 0 to n-1, so the strip uses the vertices in the order they
			// were added.
			indices[j] = (short) i;
			i++;
		}
		mesh.setVertices(vertices);
		mesh.setIndices(indices);
	}

	public void updateTime() {
		if (!showFlag) {
			// flag为假，时间加1
			showTime++;
			// showTime counts render calls made while showFlag is false; the eleventh one clears
			// the trail. updateVertex resets the count.
			if (showTime > 10) {
				showTime = 0;
				clearMesh();
			}
		}
	}

	public void updateVertex() {
		try {
			// 更新操作，重置显示时间
			showTime = 0;
			// 清空顶点属性
			tVertexAttribute.clear();

			// 如果顶点数组已存满，移除第一个点
			if (tpoint.size >= MAX_POINT)
				tpoint.removeIndex(0);

			for (int i = 0; i < tpoint.size; i++) {
				float touchX, touchY, touchW;
				float backTouchX, backTouchY;
				// 设置触摸点的变量
				touchX = tpoint.get(i).getX();
				touchY = tpoint.get(i).getY();
				touchW = tpoint.get(i).getZ();

				backTouchX = touchX;
				backTouchY = touchY;
				if (i > 0) {
					//获得前一个触摸点信息
					backTouchX = tpoint.get(i - 1).getX();
					backTouchY = tpoint.get(i - 1).getY();
				}

				// tpoint中的一个顶点，点	
				MyVertex[] tpointVertex = tpoint.get(i).getVertex();

				// 作为一个三角形，由直角三角形的于弦三角形组成
				float r, sinA, cosA, angleA, t;
				float y, x;
				float randomAngle;// 角
				float baseAngle;
				float h, l;
				// h is the point's index, and l is its distance from the previous point. Treating
				// them as two legs, the offset angle t is the angle whose sine is h/r. For
				// example, with i=3 and a move from (0,0) to (4,0): l=4, r=5, t≈36.87°, and the
				// two vertices land at (4,3) and (4,−3). The trail therefore widens with the
				// index.
				h = i + 0;
				l = (float) Math.sqrt(Math.abs(backTouchX - touchX)
						* Math.abs(backTouchX - touchX)
						+ Math.abs(backTouchY - touchY)
						* Math.abs(backTouchY - touchY));
				r = (float) Math.sqrt(h * h + l * l);
				sinA = Math.abs(backTouchY - touchY) / l;
				cosA = h / r;
				angleA = (float) (180 * Math.asin(sinA) / Math.PI);
				t = (float) (180 * Math.asin(cosA) / Math.PI);
				// 获取角度
				if (backTouchX > touchX) {
					if (backTouchY > touchY) {
						randomAngle = angleA + 180;
					} else {
						randomAngle = 180 - angleA;
					}
				} else {
					if (backTouchY > touchY) {
						randomAngle = 360 - angleA;
					} else {
						randomAngle = angleA;
					}
				}
				baseAngle = randomAngle;

				randomAngle = (baseAngle + t) % 360;
				x = r * (float) Math.cos(randomAngle * Math.PI / 180);
				y = r * (float) Math.sin(randomAngle * Math.PI / 180);

				// At exact axis angles the cos or sin residue is forced to zero.
				if (randomAngle == 90 || randomAngle == 270)
					x = 0;
				x += backTouchX;
				if (randomAngle == 0 || randomAngle == 180)
					y = 0;

				y += backTouchY;
				tpointVertex[0] = new MyVertex(x, y, 0, color);

				randomAngle = (baseAngle - t) % 360;
				x = r * (float) Math.cos(randomAngle * Math.PI / 180);
				y = r * (float) Math.sin(randomAngle * Math.PI / 180);
				if (randomAngle == 90 || randomAngle == 270)
					x = 0;

				x += backTouchX;
				if (randomAngle == 0 || randomAngle == 180)
					y = 0;

				y += backTouchY;
				tpointVertex[1] = new MyVertex(x, y, 0, color);

				// The first and last points collapse both vertices onto the touch point, using its
				// z, so the strip narrows to a point at both ends.
				if ((i == 0) || (i == (tpoint.size - 1))) {
					tpointVertex[0] = new MyVertex(touchX, touchY, touchW, color);
					tpointVertex[1] = new MyVertex(touchX, touchY, touchW, color);
				}

				// 把顶点属性添加到数组
				tVertexAttribute.add(tpointVertex[0].getAttribute());
				tVertexAttribute.add(tpointVertex[1].getAttribute());
			}
			// 最后添加顶点属性到mesh
			setVertices();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
}
