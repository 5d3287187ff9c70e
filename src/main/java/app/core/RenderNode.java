package app.core;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;

import javax.microedition.khronos.opengles.GL10;

import dk.lantevik.opengl.GLTexture;


/**
 * A mesh of columns x rows quads (cells), each with its own four vertices, texture coordinates
 * and colours, drawn as indexed triangles from client-side arrays. Vertices of a cell are stored in
 * the order top-left, top-right, bottom-left, bottom-right.
 */
public class RenderNode implements Effect {
	public final int columns;
	public final int rows;
	public final boolean textured;
	public final boolean colored;
	public final int vertexCount;
	public final int indexCount;
	public FloatBuffer vertices;
	public FloatBuffer texCoords;
	public FloatBuffer colors;
	public ShortBuffer indices;
	public GlState glState;

	public RenderNode(int columns, int rows, boolean grid, boolean textured, boolean colored) {
		this(columns, rows, grid, textured, colored, null, null, null, true, true, true);
	}

	public RenderNode(int columns, int rows, boolean grid, boolean textured, boolean colored, GlState glState, boolean first, boolean second, boolean third) {
		this(columns, rows, grid, textured, colored, null, null, glState, first, second, third);
	}

	/**
	 * The flags after the GL state are kept as the callers pass them: every mesh draws from
	 * client-side arrays. Colours and indices given as null are allocated here.
	 */
	public RenderNode(int columns, int rows, boolean grid, boolean textured, boolean colored, FloatBuffer colors, ShortBuffer indices, GlState glState, boolean first, boolean second, boolean third) {
		this.columns = columns;
		this.rows = rows;
		this.textured = textured;
		this.colored = colored;
		this.glState = glState;
		// Each cell has four vertices and six indices, so a 3 x 2 mesh has 24 and 36. Indices are
		// unsigned shorts, which limits a mesh to 16384 cells (65536 vertices).
		vertexCount = columns * rows * 4;
		indexCount = columns * rows * 6;
		vertices = floats(vertexCount * 2);
		// This is null when the mesh is untextured, and setTexCoords, setUvs and setTexture then
		// throw NullPointerException.
		texCoords = textured ? floats(vertexCount * 2) : null;
		// A colour buffer that is passed in is kept as it is. One is allocated only for a coloured
		// mesh given none.
		this.colors = colors != null || !colored ? colors : floats(vertexCount * 4);
		this.indices = indices != null ? indices : createIndices(columns * rows);
	}

	/**
	 * GL client arrays need direct buffers in native byte order, at four bytes per float.
	 */
	public static FloatBuffer floats(int count) {
		return ByteBuffer.allocateDirect(count * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	/** Two triangles per cell: (0, 1, 2) and (1, 3, 2). */
	public static ShortBuffer createIndices(int cells) {
		// Each cell takes six shorts of two bytes.
		ShortBuffer buffer = ByteBuffer.allocateDirect(cells * 12).order(ByteOrder.nativeOrder()).asShortBuffer();
		for (int cell = 0; cell < cells; cell++) {
			int v = cell * 4;
			buffer.put((short) v).put((short) (v + 1)).put((short) (v + 2));
			// Both triangles wind in the same direction, so face culling treats them alike.
			buffer.put((short) (v + 1)).put((short) (v + 3)).put((short) (v + 2));
		}
		// Rewinds so GL reads from the first index.
		buffer.position(0);
		return buffer;
	}

	/**
	 * Cells are stored row by row: in a 3-column mesh, cell (1, 2) starts at vertex (2*3+1)*4 =
	 * 28.
	 */
	public final int firstVertex(int x, int y) {
		return (y * columns + x) * 4;
	}

	/** Sets the four corners of a cell from eight values (x, y pairs in vertex order). */
	public void setVertices(int x, int y, float[] coords) {
		// There are two floats per vertex, so the float offset is twice the vertex index.
		int base = firstVertex(x, y) * 2;
		for (int i = 0; i < 8; i++) {
			vertices.put(base + i, coords[i]);
		}
	}

	/** Sets a cell to the rectangle from (x0, y0) to (x1, y1). */
	public void setVertices(int x, int y, float x0, float y0, float x1, float y1) {
		setQuad(vertices, firstVertex(x, y) * 2, x0, y0, x1, y1);
	}

	public void setTexCoords(int x, int y, float u0, float v0, float u1, float v1) {
		setQuad(texCoords, firstVertex(x, y) * 2, u0, v0, u1, v1);
	}

	/** Sets the texture coordinates of a cell from eight values (u, v pairs in vertex order). */
	public void setUvs(int x, int y, float[] uvs) {
		int base = firstVertex(x, y) * 2;
		for (int i = 0; i < 8; i++) {
			texCoords.put(base + i, uvs[i]);
		}
	}

	/** Sets a cell to the unit square showing the part of the texture that holds its image. */
	public void setTexture(int x, int y, GLTexture texture) {
		setVertices(x, y, 0, 0, 1, 1);
		setTexCoords(x, y, 0, 0, texture.cropX, texture.cropY);
	}

	/** Sets the colours of a cell's four vertices from sixteen values (r, g, b, a each). */
	public void setColors(int x, int y, float[] rgba) {
		// There are four floats per vertex.
		int base = firstVertex(x, y) * 4;
		for (int i = 0; i < 16; i++) {
			colors.put(base + i, rgba[i]);
		}
	}

	/**
	 * Absolute puts leave the buffer position unchanged.
	 */
	public static void setQuad(FloatBuffer buffer, int base, float x0, float y0, float x1, float y1) {
		buffer.put(base, x0).put(base + 1, y0).put(base + 2, x1).put(base + 3, y0);
		buffer.put(base + 4, x0).put(base + 5, y1).put(base + 6, x1).put(base + 7, y1);
	}

	/** Draws from the colours of a cached mesh. */
	public void useMeshCache(MeshCache mesh) {
		// This only swaps the buffer; colours are drawn only if the mesh was built coloured.
		colors = mesh.colors;
	}

	/** Draws with the indices of a mesh shared by several nodes. */
	public void useSharedMesh(SharedMesh mesh) {
		// Must hold at least indexCount indices, because draw reads that many.
		indices = mesh.indices;
	}

	public SharedMesh createSharedMesh() {
		return new SharedMesh(createIndices(columns * rows), glState);
	}

	public void beginDraw(GL10 gl, boolean useTexture) {
		GlStateHelper.setVertexArrayEnabled(true);
		// GL reads client arrays from each buffer's current position, so they are rewound first.
		vertices.position(0);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		boolean texture = useTexture && textured;
		GlStateHelper.setTextureEnabled(texture);
		if (texture) {
			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			texCoords.position(0);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		}
		GlStateHelper.setColorArrayEnabled(colored);
		if (colored) {
			colors.position(0);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
		}
	}

	/** Draws count indices starting at index first. */
	public void drawRange(GL10 gl, boolean useTexture, int first, int count) {
		// first counts indices, not cells, so cell k starts at 6k. The position is reset
		// afterwards so the next full draw starts at 0.
		indices.position(first);
		gl.glDrawElements(GL10.GL_TRIANGLES, count, GL10.GL_UNSIGNED_SHORT, indices);
		indices.position(0);
	}

	public void endDraw(GL10 gl) {
		if (textured) {
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		}
		// The vertex array stays enabled. With the colour array off, later draws use the current
		// GL colour.
		GlStateHelper.setColorArrayEnabled(false);
	}

	/** Draws every cell; the index argument is a layer that subclasses may use. */
	public void draw(GL10 gl, boolean useTexture, int index) {
		beginDraw(gl, useTexture);
		drawRange(gl, useTexture, 0, indexCount);
		endDraw(gl);
	}

	@Override
	public void apply(GL10 gl, boolean useTexture) {
		GlStateHelper.setTextureEnabled(useTexture && textured);
	}

	@Override
	public boolean usesSecondStage() {
		return false;
	}

	@Override
	public boolean usesTwoStages() {
		return false;
	}

	@Override
	public void restore(GL10 gl, boolean useTexture, int index) {
		draw(gl, useTexture, index);
	}

	/** Drops the buffers; the node is not drawn again. */
	public void release() {
		// Any draw after this fails on the null buffers.
		vertices = null;
		texCoords = null;
		colors = null;
		indices = null;
	}
}
