/*
 * Holds the metering point that a FocusMeteringAction takes when it is constructed.
 */
package vision

import app.vision.MeteringPointData

class FocusMeteringActionBuilder(val point: MeteringPointData)
