package app.usecase

import app.usecase.GetProgramDetails
import app.repository.ContentRepository
import kotlinx.coroutines.flow.flow

class GetProgramDetailsImpl(private val contentRepository: ContentRepository) :
    GetProgramDetails {

    /**
     * This is a cold flow: each collector triggers one repository call and one emission.
     */
    override fun invoke(programId: String) = flow {
        emit(contentRepository.getProgramDetails())
    }
}
