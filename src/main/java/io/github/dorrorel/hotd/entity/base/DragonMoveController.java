/*
 * Movement control for BaseDragon that defers to the stock MoveControl unless m_29443_ is true. In
 * that case a MOVE_TO request is consumed once: it sets a speed from the f_22280_ attribute, a
 * vertical term from the height difference and a yaw turned toward the target. Any other operation
 * zeroes the two values set through m_21567_ and m_21564_.
 */
package io.github.dorrorel.hotd.entity.base;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.MoveControl;

public class DragonMoveController extends MoveControl {

    private final BaseDragon dragon;

    public DragonMoveController(BaseDragon dragon) {
        super(dragon);
        this.dragon = dragon;
    }

    @Override
    public void m_8126_() {
        if (!this.dragon.m_29443_()) {
            super.m_8126_();
            return;
        }

        // Switching to WAIT at once means the next call falls to the else branch unless a new
        // MOVE_TO has been set.
        if (this.f_24981_ == Operation.MOVE_TO) {
            this.f_24981_ = Operation.WAIT;

            double xDif = this.f_24975_ - this.f_24974_.m_20185_();
            double yDif = this.f_24976_ - this.f_24974_.m_20186_();
            double zDif = this.f_24977_ - this.f_24974_.m_20189_();
            double sq = xDif * xDif + yDif * yDif + zDif * zDif;

            // The check uses the squared distance, so no square root is needed; a target this
            // close zeroes both values instead of moving.
            if (sq < 2.500000277905201E-7D) {
                this.f_24974_.m_21567_(0.0F);
                this.f_24974_.m_21564_(0.0F);
                return;
            }

            float speed = (float) (this.f_24978_ * this.f_24974_.m_21133_(Attributes.f_22280_));
            double horizontalDist = Math.sqrt(xDif * xDif + zDif * zDif);

            this.f_24974_.m_7910_(speed);

            // This is skipped only when both offsets are within 1e-5. Otherwise the value is yDif
            // times speed; for example, yDif 2 and speed 0.5 give 1.0.
            if (Math.abs(yDif) > 1.0E-5F || Math.abs(horizontalDist) > 1.0E-5F) {
                this.f_24974_.m_21567_((float) yDif * speed);
            }

            // The angle from m_14136_ on zDif and xDif is scaled by about 180/pi and shifted by
            // -90. m_24991_ then combines it with the current m_146908_ value, with 6.0F as the
            // third argument.
            float yaw = (float) (Mth.m_14136_(zDif, xDif) * 57.2957763671875D) - 90.0F;
            this.f_24974_.m_146922_(this.m_24991_(this.f_24974_.m_146908_(), yaw, 6.0F));

        } else {
            this.f_24974_.m_21567_(0.0F);
            this.f_24974_.m_21564_(0.0F);
        }
    }
}
