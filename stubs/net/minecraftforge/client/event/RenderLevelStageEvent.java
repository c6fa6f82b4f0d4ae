// Plain stand-in for the host class of this name: only what the mod calls.
package net.minecraftforge.client.event;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;
import net.minecraftforge.eventbus.api.Event;

public class RenderLevelStageEvent extends Event {
    public enum Stage { AFTER_SOLID_BLOCKS, AFTER_TRANSLUCENT_BLOCKS }

    private final Stage stage;
    private final PoseStack poses;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, PoseStack poses, Camera camera) {
        this.stage = stage; this.poses = poses; this.camera = camera;
    }

    public Stage getStage() { return stage; }
    public PoseStack getPoseStack() { return poses; }
    public Camera getCamera() { return camera; }
}
