/*
 * A view implements this callback to receive a loaded instruction entity, or null.
 */
package com.yx.kmapp.instruction;

import com.yx.model.bussnissbean.InstructionEntity;

public interface IInstructionResult {

    void getInstruction(InstructionEntity instructionEntity);

}
