package engine.callback;

import app.result.error.ChipErrorException;
import app.result.model.DocumentResults;

public interface ProgressListener
{
    void notifyProgress(int p0, DocumentResults p1, ChipErrorException p2);
}
