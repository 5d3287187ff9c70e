/*
 * Builds a GL ribbon along a polyline. Each added point extends the strip with a segment whose
 * inner and outer edge points are offset along the segment's normal. When textured, texture v
 * advances by the segment length divided by lengthScale. Vertex colours come from a static cache
 * of 25 meshes keyed by alpha in steps of 1/24, and index data comes from one static shared mesh;
 * both are reused across instances while large enough and replaced otherwise. Points go in up to
 * capacity, draw renders from startIndex to the last point, and reset or trimPoints shorten the
 * ribbon.
 */
package app.core;

import android.graphics.Color;

import javax.microedition.khronos.opengles.GL10;

public class RibbonRenderer extends RenderNode {
   /**
    * Holds the start and end edge of each segment, eight floats each: four x,y pairs across the
    * ribbon, first outer then inner on one side, then inner then outer on the other.
    */
   public final float[][][] edges;
   /**
    * Interleaved x,y per point, capacity * 2 floats.
    */
   public final float[] points;
   /**
    * Running texture v per point: point 0 has 0 and each later point adds its segment length
    * divided by lengthScale.
    */
   public final float[] distances;
   public final int capacity;
   public int pointCount = 0;
   public float lengthScale = 10.0F;
   /**
    * Holds one index mesh shared by all instances; a constructor replaces it when it is too small
    * for that renderer's indexCount.
    */
   public static SharedMesh sharedMesh;
   /**
    * Holds 25 colour meshes shared by all instances, indexed by round(24 * alpha).
    */
   public static MeshCache[] meshCaches;
   public final boolean textured;
   public float outerWidth;
   public float borderWidth;
   /**
    * Scratch space for four RGBA colours reused by buildStrip; because it is static, builds on
    * different threads must not overlap.
    */
   public static final float[] colorBuffer = new float[16];
   /**
    * First point index that draw renders from; reset sets it back to 0.
    */
   public int startIndex;
   public final RibbonRenderer.EdgeQuad edgeQuad;

   public RibbonRenderer(int capacity, GlState glState, boolean textured) {
      this(capacity, -1, 1.0F, textured, glState, true, true, true);
   }

   /**
    * Drops every static mesh reference, so later selectCachedMesh calls and constructors build
    * fresh ones.
    */
   public static void clearCaches() {
      for(int i = 0; i < meshCaches.length; ++i) {
         meshCaches[i] = null;
      }

      sharedMesh = null;
   }

   public void addPoint(float x, float y) {
      float distance;
      // Once capacity points are stored, further points are ignored.
      if(this.pointCount < this.capacity) {
         int previous = this.pointCount - 1;
         // The first point adds no geometry, only its position and distance 0.
         if(previous >= 0) {
            // setSweep stores outerWidth as width + border, so this passes the inner width back;
            // the 0.1 floor keeps computeEdges' division by width finite.
            distance = this.computeEdges(x, y, Math.max(this.outerWidth - this.borderWidth, 0.1F), this.borderWidth);
            float startDistance = this.distances[previous];
            // With lengthScale 10, a segment of length 25 raises v by 2.5 over the previous
            // point's distance.
            distance = startDistance + distance / this.lengthScale;
            int segment = previous * 2;
            // Corner 0 takes the outer and inner points of the first side, and corner 2 the inner
            // and outer points of the second; each side gets its own quad at row previous * 2.
            this.edgeQuad.load(this.edges[previous][0], this.edges[previous][1], 0);
            this.setVertices(0, segment, this.edgeQuad.coords);
            if(this.textured) {
               // The first border maps u from 0 to 0.125 and the second from 0.875 to 1, with v
               // running from the previous distance to the new one.
               this.setTexCoords(0, segment, 0.0F, startDistance, 0.125F, distance);
            }

            this.edgeQuad.load(this.edges[previous][0], this.edges[previous][1], 2);
            this.setVertices(2, segment, this.edgeQuad.coords);
            if(this.textured) {
               this.setTexCoords(2, segment, 0.875F, startDistance, 1.0F, distance);
            }
         } else {
            distance = 0.0F;
         }

         this.distances[this.pointCount] = distance;
         this.points[this.pointCount * 2] = x;
         this.points[this.pointCount * 2 + 1] = y;
         ++this.pointCount;
      }

   }

   public void addPointFrom(Vector2D point) {
      this.addPoint(point.getX(), point.getY());
   }

   public final void selectCachedMesh(float alpha) {
      // Maps alpha to one of 25 slots: 1.0 gives slot 24 and 0.5 gives slot 12. Alpha must lie in
      // 0..1 or the slot falls outside the array.
      int slot = Math.round((meshCaches.length - 1) * alpha);
      MeshCache cached = meshCaches[slot];
      // A cached mesh is reused only if it holds at least this renderer's vertexCount, and its GL
      // state is rebound when it differs.
      if(cached != null && cached.capacity() >= this.vertexCount) {
         if(cached.glState != this.glState) {
            cached.updateGlState(this.glState);
         }
      } else {
         if(cached != null) {
            cached.release();
         }

         // A missing or too-small mesh is replaced by a new one, which is stored for later
         // renderers in the same alpha slot.
         cached = this.buildMesh(alpha, this.glState);
         meshCaches[slot] = cached;
      }

      this.useMeshCache(cached);
   }

   public final MeshCache buildMesh(float alpha, GlState glState) {
      MeshCache mesh = new MeshCache(this.vertexCount, glState);
      // Bound before buildStrip so that its setColors calls write into the new mesh.
      this.useMeshCache(mesh);
      // Colour -1 has red, green and blue at 255, so the strip is white and only alpha varies.
      this.buildStrip(-1, alpha);
      return mesh;
   }

   public final void buildStrip(int color, float alpha) {
      // The loops touch every other row below this limit: 0, 2, 4 and so on.
      int limit = (this.capacity - 1) * 2 - 1;
      // Alphas follow EdgeQuad's vertex order: for corner 2, ordered inner, outer, inner, outer,
      // this puts full alpha on inner points and zero on outer ones.
      this.fillColors(colorBuffer, color, alpha, 0.0F, alpha, 0.0F);

      int i;
      for(i = 0; i < limit; i += 2) {
         this.setColors(2, i, colorBuffer);
      }

      // Corner 0 is ordered outer, inner, outer, inner, so the pattern is reversed to keep the
      // outer points at zero alpha.
      this.fillColors(colorBuffer, color, 0.0F, alpha, 0.0F, alpha);

      for(i = 0; i < limit; i += 2) {
         this.setColors(0, i, colorBuffer);
      }

   }

   public void reset() {
      this.pointCount = 0;
      this.startIndex = 0;
   }

   public int getCapacity() {
      return this.capacity;
   }

   public int getPointCount() {
      return this.pointCount;
   }

   /**
    * Drops count points from the end by lowering pointCount: 5 points trimmed by 2 leave 3, and
    * any count of 5 or more leaves 0. Later addPoint calls overwrite the old data.
    */
   public void trimPoints(int count) {
      if(this.pointCount > count) {
         this.pointCount -= count;
      } else {
         this.pointCount = 0;
      }

   }

   public void updateMesh(float alpha) {
      this.selectCachedMesh(alpha);
   }

   public void setLengthScale(float scale) {
      this.lengthScale = scale;
   }

   public void setSweep(float width, float border) {
      // For example, setSweep(8, 1) stores 9 and 1, and addPoint recovers 8 as the inner width.
      this.outerWidth = width + border;
      this.borderWidth = border;
   }

   /**
    * Writes the same RGB, scaled to 0..1, into four RGBA slots with the given alphas.
    */
   public final void fillColors(float[] target, int color, float alpha0, float alpha1, float alpha2, float alpha3) {
      float red = Color.red(color) / 255.0F;
      float green = Color.green(color) / 255.0F;
      float blue = Color.blue(color) / 255.0F;
      target[0] = red;
      target[1] = green;
      target[2] = blue;
      target[3] = alpha0;
      target[4] = red;
      target[5] = green;
      target[6] = blue;
      target[7] = alpha1;
      target[8] = red;
      target[9] = green;
      target[10] = blue;
      target[11] = alpha2;
      target[12] = red;
      target[13] = green;
      target[14] = blue;
      target[15] = alpha3;
   }

   // Fills the inner and outer edge coordinates of the last segment and returns its length.
   public final float computeEdges(float x, float y, float width, float border) {
      int last = this.pointCount - 1;
      float lastX = this.points[(this.pointCount - 1) * 2];
      float lastY = this.points[(this.pointCount - 1) * 2 + 1];
      // The normal is (dy, -dx), so its length equals the segment length that is returned.
      float normalX = y - lastY;
      float normalY = -(x - lastX);
      float length = (float)Math.sqrt(normalX * normalX + normalY * normalY);
      // Scales the normal to half the width; a zero-length segment gives scale 0, so every edge
      // point collapses onto the point. Example: from (0,0) to (10,0) with width 8, the normal is
      // (0,-10), the scale is 0.4 and the inner offset is (0,-4).
      float scale = width / 2.0F * (length != 0.0F ? 1.0F / length : 0.0F);
      float innerX = normalX * scale;
      float innerY = normalY * scale;
      float[] startEdge = this.edges[last][0];
      float[] endEdge = this.edges[last][1];
      startEdge[2] = lastX - innerX;
      startEdge[3] = lastY - innerY;
      startEdge[4] = lastX + innerX;
      startEdge[5] = lastY + innerY;
      endEdge[2] = x - innerX;
      endEdge[3] = y - innerY;
      endEdge[4] = x + innerX;
      endEdge[5] = y + innerY;
      // Outer points sit one border further out: with width 8 and border 1, the factor 10/8 = 1.25
      // turns the inner offset (0,-4) into (0,-5).
      float outerScale = (width + border * 2.0F) / width;
      float outerX = innerX * outerScale;
      float outerY = innerY * outerScale;
      startEdge[0] = lastX - outerX;
      startEdge[1] = lastY - outerY;
      startEdge[6] = lastX + outerX;
      startEdge[7] = lastY + outerY;
      endEdge[0] = x - outerX;
      endEdge[1] = y - outerY;
      endEdge[6] = x + outerX;
      endEdge[7] = y + outerY;
      return length;
   }

   public void setStartIndex(int index) {
      if(TraceFlags.TRACING_ON && index < 0) {
         StringBuilder message = new StringBuilder();
         message.append("pointCount=").append(this.pointCount).append(", startindex=").append(index);
      }

      // Not checked against pointCount; draw renders only while startIndex is below pointCount -
      // 1.
      this.startIndex = index;
   }

   @Override
   public void draw(GL10 gl, boolean useTexture, int index) {
      // Ignores the index passed in and uses the last point index instead.
      index = this.pointCount - 1;
      if(this.startIndex < index) {
         this.beginDraw(gl, useTexture);
         // Each point advances 6 indices: with pointCount 5 and startIndex 1, the offset is 6 and
         // the count is ((4-1)*2-1)*3 = 15.
         this.drawRange(gl, useTexture, this.startIndex * 6, ((index - this.startIndex) * 2 - 1) * 3);
         this.endDraw(gl);
      }

   }

   public RibbonRenderer(int capacity, int color, float alpha, int outerWidth, int borderWidth, boolean textured, GlState glState, boolean firstOption, boolean secondOption, boolean thirdOption) {
      this(capacity, color, alpha, textured, glState, firstOption, secondOption, thirdOption);
      // Replaces the default 10 and 1 set by the delegated constructor.
      this.outerWidth = outerWidth;
      this.borderWidth = borderWidth;
   }

   public RibbonRenderer(int capacity, int color, float alpha, boolean textured, GlState glState, boolean firstOption, boolean secondOption, boolean thirdOption) {
      // The row count follows capacity: (capacity - 1) * 2 - 1, e.g. 9 for capacity 6; capacity
      // must be at least 2 for edges.
      super(3, (capacity - 1) * 2 - 1, true, textured, true, null, null, glState, firstOption, secondOption, thirdOption);
      // These defaults give addPoint an inner width of 10 - 1 = 9.
      this.outerWidth = 10.0F;
      this.borderWidth = 1.0F;
      this.edgeQuad = new RibbonRenderer.EdgeQuad();
      this.textured = textured;
      this.capacity = capacity;
      this.points = new float[capacity * 2];
      this.distances = new float[capacity];
      // capacity points make capacity - 1 segments.
      this.edges = new float[capacity - 1][2][8];
      // Binds the full-alpha colour mesh in slot 24 straight away.
      this.selectCachedMesh(1.0F);
      // Reuses the shared index mesh when it is large enough, rebinding it to this GL state;
      // otherwise it is released and rebuilt.
      if(sharedMesh != null && sharedMesh.capacity() >= this.indexCount) {
         if(sharedMesh.glState != glState) {
            sharedMesh.setGlState(glState);
         }
      } else {
         if(sharedMesh != null) {
            sharedMesh.release();
         }

         sharedMesh = this.createSharedMesh();
      }

      this.useSharedMesh(sharedMesh);
   }

   static {
      // Slots for alpha 0, 1/24, and so on up to 1.
      meshCaches = new MeshCache[25];
   }

   public static class EdgeQuad {
      public final float[] coords = new float[8];

      public void load(float[] start, float[] end, int corner) {
         // Corner 0 copies floats 0-3 of each edge and corner 2 copies floats 4-7, giving two
         // start points followed by two end points.
         int base = corner * 2;
         this.coords[0] = start[base];
         int second = base + 1;
         this.coords[1] = start[second];
         int third = base + 2;
         this.coords[2] = start[third];
         int fourth = base + 3;
         this.coords[3] = start[fourth];
         this.coords[4] = end[base];
         this.coords[5] = end[second];
         this.coords[6] = end[third];
         this.coords[7] = end[fourth];
      }
   }
}
