// Stand-in for Minecraft's OrderedRenderCommandQueue (client/render/command/OrderedRenderCommandQueue): where renderers submit
// what they draw. Nothing is drawn here: each submission is recorded (texture id, model and its posed parts, block, item,
// pose, light, overlay, tint, outline) where a test can read it. A texture of a mod's namespace that names no resource on
// the classpath is recorded as missing, as the game would draw its missing-texture pattern; minecraft: textures count as present.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_11659 {
    public enum Kind { MODEL, BLOCK_STATE_MODEL, BLOCK, ITEM }

    /**
     * One submission. model/state: the model object and the state it was posed from (MODEL); parts: every part of the model
     * by name path with its transform and world pose after setAngles; blockState/blockModel: for blocks; stack/displayContext/
     * itemModel: for items; texture: the texture or sprite id drawn with (atlas: its atlas, or null); color: ARGB tint.
     */
    public record Submission(Kind kind, Object model, Object state, class_1921 layer, class_2960 texture, class_2960 atlas,
            boolean textureMissing, Matrix4f pose, int light, int overlay, int color, int outlineColor, Map<String, class_630.Pose> parts,
            class_2680 blockState, class_2960 blockModel, class_1799 stack, class_811 displayContext, class_2960 itemModel) {

        /** Where the pose puts the origin. */
        public Vector3f origin() {
            return pose.transformPosition(new Vector3f());
        }

        public class_630.Pose part(String path) {
            return parts.get(path);
        }
    }

    private final List<Submission> submissions = new ArrayList<>();
    private final class_776 blockRenderManager;

    public class_11659() {
        this(new class_776());
    }

    public class_11659(class_776 blockRenderManager) {
        this.blockRenderManager = blockRenderManager;
    }

    /** submitModel: the model is posed from the state (setAngles), then recorded with every part's pose. */
    public <S> void method_73490(class_3879<? super S> model, S state, class_4587 matrices, class_1921 layer, int light, int overlay,
            int tintColor, class_1058 sprite, int outlineColor, class_11683.class_11792 crumblingOverlay) {
        // The crumbling overlay is ignored; the game draws it over the model.
        model.method_2819(state);
        Map<String, class_630.Pose> parts = new LinkedHashMap<>();
        model.method_63512().collectPoses(matrices, "", true, parts);
        class_2960 texture = sprite != null ? sprite.id() : layer == null ? null : layer.texture();
        class_2960 atlas = sprite != null ? sprite.atlasId() : null;
        boolean missing = sprite != null ? sprite.isMissing() : texture == null || !class_310.resourceExists(texture);
        submissions.add(new Submission(Kind.MODEL, model, state, layer, texture, atlas, missing, new Matrix4f(matrices.peek()), light, overlay,
                tintColor, outlineColor, Collections.unmodifiableMap(parts), null, null, null, null, null));
    }

    /** submitBlockStateModel: a block model drawn at the pose, tinted r, g, b (0..1). */
    public void method_73484(class_4587 matrices, class_1921 layer, class_1087 model, float red, float green, float blue, int light,
            int overlay, int outlineColor) {
        int color = 0xFF000000 | channel(red) << 16 | channel(green) << 8 | channel(blue);
        class_1058 sprite = new class_1058(class_4722.BLOCK_ATLAS_TEXTURE, model.sprite());
        submissions.add(new Submission(Kind.BLOCK_STATE_MODEL, model, model.state(), layer, sprite.id(), sprite.atlasId(), sprite.isMissing(),
                new Matrix4f(matrices.peek()), light, overlay, color, outlineColor, Map.of(), model.state(), model.modelId(), null, null, null));
    }

    /** submitBlock: a block state drawn whole at the pose. */
    public void method_73481(class_4587 matrices, class_2680 state, int light, int overlay, int outlineColor) {
        class_1087 model = blockRenderManager.method_3349(state);
        class_1058 sprite = new class_1058(class_4722.BLOCK_ATLAS_TEXTURE, model.sprite());
        submissions.add(new Submission(Kind.BLOCK, model, state, class_4696.method_23683(state), sprite.id(), sprite.atlasId(), sprite.isMissing(),
                new Matrix4f(matrices.peek()), light, overlay, -1, outlineColor, Map.of(), state, model.modelId(), null, null, null));
    }

    /** submitItem: an item (its stack as rendered, its model and layer0 texture) drawn at the pose. */
    public void submitItem(class_4587 matrices, class_10444 item, int light, int overlay, int outlineColor) {
        class_2960 texture = item.texture();
        boolean missing = texture == null || !class_310.resourceExists(texture);
        // Every item gets this one translucent layer; the game uses each item layer's own.
        submissions.add(new Submission(Kind.ITEM, item.modelId(), item, class_12249.itemEntityTranslucentCull(class_4722.ITEM_ATLAS_TEXTURE),
                texture, class_4722.ITEM_ATLAS_TEXTURE, missing, new Matrix4f(matrices.peek()), light, overlay, -1, outlineColor, Map.of(),
                null, null, item.stack().method_7972(), item.displayContext(), item.modelId()));
    }

    private static int channel(float value) {
        return Math.max(0, Math.min(255, (int) (value * 255.0F)));
    }

    public List<Submission> submissions() {
        return Collections.unmodifiableList(submissions);
    }

    public List<Submission> ofKind(Kind kind) {
        return submissions.stream().filter(s -> s.kind() == kind).toList();
    }

    /** Every texture or sprite id submitted, in order. */
    public List<class_2960> textures() {
        return submissions.stream().map(Submission::texture).filter(t -> t != null).toList();
    }

    /** The textures drawn as the missing-texture pattern. */
    public List<class_2960> missingTextures() {
        return submissions.stream().filter(Submission::textureMissing).map(Submission::texture).toList();
    }

    /** The first submission drawn with this texture or sprite id, or null. */
    public Submission withTexture(class_2960 texture) {
        return submissions.stream().filter(s -> texture.equals(s.texture())).findFirst().orElse(null);
    }

    public void clear() {
        submissions.clear();
    }
}
