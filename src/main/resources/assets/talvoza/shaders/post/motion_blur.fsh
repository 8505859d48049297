#version 150

// Mixes this frame with the kept previous one; Strength is the previous frame's share.
uniform sampler2D MainSampler;
uniform sampler2D PreviousSampler;

layout(std140) uniform MotionBlurConfig {
    float Strength;
};

in vec2 texCoord;

out vec4 fragColor;

void main() {
    vec4 current = texture(MainSampler, texCoord);
    vec4 previous = texture(PreviousSampler, texCoord);
    fragColor = vec4(mix(current.rgb, previous.rgb, Strength), 1.0);
}
